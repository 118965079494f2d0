// Stand-in for JCraft's Stand Arrow projectile, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.entity.projectile;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JTagRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_3966;

public class StandArrowEntity extends class_1665 {
    public StandArrowEntity(class_1299<? extends StandArrowEntity> type, class_1937 level) {
        super(type, level);
    }

    /** A living target without a stand gets a random regular one, then the arrow hits as arrows do. */
    @Override
    protected void method_7454(class_3966 result) {
        if (!method_37908().method_8608() && result.method_17782() instanceof class_1309 target && !(target instanceof StandEntity<?, ?>)
                && !target.method_5864().method_20210(JTagRegistry.CAN_NEVER_HAVE_STAND)) {
            CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(target);
            if (stands.getType() == null) stands.setType(StandTypeUtil.getRandomRegular(target.method_6051()));
        }
        super.method_7454(result);
    }
}
