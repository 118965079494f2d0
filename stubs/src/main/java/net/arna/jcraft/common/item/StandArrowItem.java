// Stand-in for JCraft's Stand Arrow item, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.item;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_8110;

/** Stabbing oneself: a standless user gets a random regular stand; a stand user is warned on the first use and
 *  gets another stand on the next. The stab hurts by the stand_arrow_base_damage game rule. */
public class StandArrowItem extends class_1744 {
    public static final class_5321<class_8110> STAND_ARROW = JDamageSources.key("stand_arrow");

    protected Set<class_1657> warned = Collections.newSetFromMap(new WeakHashMap<>());

    public StandArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!(level instanceof class_3218 server)) return class_1271.method_22430(stack);
        CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(user);
        StandType old = stands.getType();
        if (old != null && warned.add(user)) {
            user.method_7353(class_2561.method_43471("message.jcraft.stand_arrow.warning"), true);
            return class_1271.method_22431(stack);
        }
        StandType next = StandTypeUtil.getRandomRegularExcept(user.method_6051(), old);
        if (next != null) stands.setType(next);
        if (next == null || stands.getType() != next) return class_1271.method_22431(stack);
        warned.remove(user);
        if (!user.method_31549().field_7477) stack.method_7934(1);
        int damage = server.method_8450().method_8356(JCraft.STAND_ARROW_BASE_DAMAGE);
        if (damage > 0) user.method_5643(JDamageSources.create(level, STAND_ARROW, user), damage);
        return class_1271.method_22428(stack);
    }

    /** JCraft shows the stab as eating. */
    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8950;
    }

    /** Used at once, like a plain item. */
    @Override
    public int method_7881(class_1799 stack) {
        return 0;
    }
}
