// Stand-in for Open Parties and Claims' OpenPACServerAPI, written for this mod's tests; not OPAC's code.
package xaero.pac.common.server.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.parties.party.PartyManager;

public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> APIS = new WeakHashMap<>();

    private final PartyManager partyManager = new PartyManager();

    private OpenPACServerAPI() {}

    /** The API of this server; its parties live as long as the server object. */
    public static synchronized OpenPACServerAPI get(MinecraftServer server) {
        return APIS.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public PartyManager getPartyManager() {
        return partyManager;
    }
}
