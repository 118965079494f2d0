// Stand-in for JCraft's main class and initializer, written for this mod's tests; not JCraft's code.
package net.arna.jcraft;

import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JEntityTypeRegistry;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.registry.JTagRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;

import org.jetbrains.annotations.Nullable;

public class JCraft implements ModInitializer {
    public static final class_1928.class_4313<class_1928.class_4312> STAND_ARROW_BASE_DAMAGE =
            class_1928.method_8359("stand_arrow_base_damage", class_1928.class_5198.PLAYER, class_1928.class_4312.method_20768(5));
    private static final ExclusiveStandsData EXCLUSIVE_STANDS = new ExclusiveStandsData();

    @Override
    public void onInitialize() {
        JStatusRegistry.STATUSES.register();
        JItemRegistry.ITEMS.register();
        JEntityTypeRegistry.ENTITY_TYPES.register();
        JStandTypeRegistry.registerEntityTypes();
        JTagRegistry.bind();
        // A new server starts with no stand data, as a new world would.
        LifecycleEvent.SERVER_STARTING.register(server -> {
            JComponentPlatformUtils.clear();
            JServerConfig.load(server);
        });
        InteractionEvent.RIGHT_CLICK_ITEM.register(EvolutionItemHandler::onItemUse);
        TickEvent.PLAYER_POST.register(player -> {
            if (!player.method_37908().method_8608()) JComponentPlatformUtils.getCooldowns(player).tick();
        });
    }

    public static ExclusiveStandsData getExclusiveStandsData() {
        return EXCLUSIVE_STANDS;
    }

    /** Summons the user's stand beside them and stores it in their component. Null on the client, without a stand
     *  type, for a dead or STANDLESS user, when the stand is already out or the level refuses the entity. */
    @Nullable
    public static StandEntity<?, ?> summon(class_1937 level, class_1309 user) {
        CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(user);
        StandType type = stands.getType();
        StandEntity<?, ?> out = stands.getStand();
        if (level.method_8608() || type == null || !user.method_5805() || user.method_6059(JStatusRegistry.STANDLESS.get())
                || out != null && !out.method_31481()) return null;
        StandEntity<?, ?> stand = type.createEntity(level);
        stand.setUser(user);
        stand.setSkin(stands.getSkin());
        if (!level.method_8649(stand)) return null;
        stands.setStand(stand);
        return stand;
    }

    /** Which exclusive stands are held right now. */
    public static final class ExclusiveStandsData {
        /** True when a living entity holds this exclusive type; players count while dead or offline, other entities
         *  until they are removed. */
        public boolean isStandUsed(@Nullable StandType type) {
            if (type == null || !type.isExclusive()) return false;
            for (CommonStandComponent stands : JComponentPlatformUtils.standComponents()) {
                class_1309 holder = stands.getHolder();
                if (stands.getType() == type && holder != null && (holder instanceof class_1657 || !holder.method_31481())) return true;
            }
            return false;
        }
    }
}
