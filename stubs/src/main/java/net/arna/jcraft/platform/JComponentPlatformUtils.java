// Stand-in for JCraft's component access, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.platform;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.minecraft.class_1309;

/** Components per entity UUID, so a player keeps them over respawn and a client copy reads what its server entity
 *  holds (standing in for JCraft's component sync). JCraft's init clears them when a server starts. */
public final class JComponentPlatformUtils {
    private static final Map<UUID, CommonStandComponent> STANDS = new HashMap<>();
    private static final Map<UUID, CommonCooldownsComponent> COOLDOWNS = new HashMap<>();

    private JComponentPlatformUtils() {}

    public static CommonStandComponent getStandComponent(class_1309 entity) {
        CommonStandComponent component = STANDS.computeIfAbsent(entity.method_5667(), uuid -> new CommonStandComponent());
        if (!entity.method_37908().method_8608()) component.setHolder(entity);
        return component;
    }

    public static CommonCooldownsComponent getCooldowns(class_1309 entity) {
        return COOLDOWNS.computeIfAbsent(entity.method_5667(), uuid -> new CommonCooldownsComponent());
    }

    public static Collection<CommonStandComponent> standComponents() {
        return STANDS.values();
    }

    public static void clear() {
        STANDS.clear();
        COOLDOWNS.clear();
    }
}
