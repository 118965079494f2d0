package net.evrarex.sao.team;

import dev.architectury.platform.Platform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;

import net.evrarex.sao.SAO;
import net.minecraft.class_1657;
import net.minecraft.class_270;
import net.minecraft.class_3222;

/**
 * Puente de teams: el equipo vanilla de Minecraft siempre está cubierto, y
 * cada mod de teams compatible (FTB Teams, Open Parties and Claims, Argonauts)
 * se añade SOLO si está cargado — los acceso directos a sus classes viven en
 * clases separadas que esta clase jamás enlaza sin comprobarlo antes.
 */
public final class TeamCompat {

    /**
     * Filled only by init, once per loaded mod. Each entry maps a player to member ids from one
     * team source.
     */
    private static final List<Function<class_3222, Set<UUID>>> PROVIDERS = new ArrayList<>();

    /** Llamar desde init, cuando todos los mods ya están cargados. */
    public static void init() {
        add("ftbteams", () -> FtbTeamsCompat::members);
        add("openpartiesandclaims", () -> OpacCompat::members);
        add("argonauts", () -> ArgonautsCompat::members);
    }

    /**
     * Each method reference is wrapped in a Supplier, so its compat class is linked only after
     * isModLoaded returns true. If init runs before all mods are loaded, a provider can be missed
     * for good.
     */
    private static void add(String modId, Supplier<Function<class_3222, Set<UUID>>> provider) {
        if (Platform.isModLoaded(modId)) {
            PROVIDERS.add(provider.get());
            SAO.LOGGER.info("Stand Arrow Overhaul: teams de {} activados", modId);
        }
    }

    /** Compañeros de team en línea, sin incluir al propio jugador. */
    public static List<class_3222> onlineTeammates(class_3222 player) {
        List<class_3222> out = new ArrayList<>();
        Set<UUID> ids = teammateIds(player);
        // Ids are matched against online players only, so offline members of any team never appear
        // here.
        for (class_3222 other : player.field_13995.method_3760().method_14571()) {
            if (other != player && ids.contains(other.method_5667())) {
                out.add(other);
            }
        }
        return out;
    }

    /** ¿Comparten team? */
    public static boolean areTeammates(class_3222 player, class_1657 other) {
        return other != player && teammateIds(player).contains(other.method_5667());
    }

    private static Set<UUID> teammateIds(class_3222 player) {
        Set<UUID> ids = new HashSet<>();

        // With no vanilla team, this scan is skipped. Otherwise membership is team identity (==),
        // and the scan includes the player itself.
        class_270 team = player.method_5781();
        if (team != null) {
            for (class_3222 other : player.field_13995.method_3760().method_14571()) {
                if (other.method_5781() == team) {
                    ids.add(other.method_5667());
                }
            }
        }

        // A provider that throws or fails to link is logged and skipped. Ids gathered from earlier
        // sources are kept.
        for (Function<class_3222, Set<UUID>> provider : PROVIDERS) {
            try {
                ids.addAll(provider.apply(player));
            } catch (RuntimeException | LinkageError e) {
                // Si una API de teams falla, se ignora ese proveedor y se
                // sigue con el resto.
                SAO.LOGGER.warn("Stand Arrow Overhaul: no se pudo leer un team ({})", e.toString());
            }
        }

        // Removed last because the vanilla scan and the providers can all add the player's own id.
        ids.remove(player.method_5667());
        return ids;
    }

    private TeamCompat() {}
}
