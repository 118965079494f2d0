// Stand-in for JCraft's JRegistries, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.arna.jcraft.api.stand.StandType;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class JRegistries {
    public static final StandTypeRegistry STAND_TYPE_REGISTRY = new StandTypeRegistry();

    private JRegistries() {}

    /** Stand types by id, in registration order. */
    public static final class StandTypeRegistry {
        private final Map<class_2960, StandType> types = new LinkedHashMap<>();

        public StandType register(StandType type) {
            if (types.putIfAbsent(type.getId(), type) != null) throw new IllegalStateException("Duplicate stand type " + type.getId());
            return type;
        }

        @Nullable
        public StandType get(class_2960 id) {
            return types.get(id);
        }

        @Nullable
        public class_2960 getId(@Nullable StandType type) {
            return type != null && types.get(type.getId()) == type ? type.getId() : null;
        }

        public Stream<StandType> stream() {
            return types.values().stream();
        }
    }
}
