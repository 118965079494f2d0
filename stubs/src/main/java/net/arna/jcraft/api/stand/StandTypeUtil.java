// Stand-in for JCraft's StandTypeUtil, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.stand;

import java.util.List;
import java.util.stream.Stream;

import net.arna.jcraft.api.JRegistries;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public final class StandTypeUtil {
    private StandTypeUtil() {}

    /** The stand-in has no NONE stand type: no stand is null. */
    public static boolean isNone(@Nullable StandType type) {
        return type == null;
    }

    /** Stands that arrows and mobs can get; evolved stands are not regular. */
    public static Stream<StandType> streamAllRegular() {
        return JRegistries.STAND_TYPE_REGISTRY.stream().filter(StandType::isRegular);
    }

    public static StandType getRandomRegular(class_5819 random) {
        return getRandomRegularExcept(random, null);
    }

    /** A random regular stand other than {@code old}, or null when there is none. */
    @Nullable
    public static StandType getRandomRegularExcept(class_5819 random, @Nullable StandType old) {
        List<StandType> types = streamAllRegular().filter(type -> type != old).toList();
        return types.isEmpty() ? null : types.get(random.method_43048(types.size()));
    }
}
