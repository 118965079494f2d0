// Stand-in for JCraft's JUtils, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

public final class JUtils {
    private JUtils() {}

    @Nullable
    public static StandEntity<?, ?> getStand(class_1309 entity) {
        return JComponentPlatformUtils.getStandComponent(entity).getStand();
    }
}
