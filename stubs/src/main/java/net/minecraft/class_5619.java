// Stand-in for Minecraft's EntityRenderers (class_5619), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> PROVIDERS = new LinkedHashMap<>();

    private class_5619() {}

    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Builds one renderer per registered entity type; a provider that fails names its type. */
    static Map<class_1299<?>, class_897<?>> createRenderers(class_5617.class_5618 context) {
        Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.create(context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create renderer for " + class_7923.field_41177.method_10221(type), e);
            }
        });
        return renderers;
    }
}
