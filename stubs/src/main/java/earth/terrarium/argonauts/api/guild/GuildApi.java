// Stand-in for Argonauts' GuildApi, written for this mod's tests; not Argonauts' code.
package earth.terrarium.argonauts.api.guild;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3222;

/** The guilds in memory. */
public final class GuildApi {
    public static final GuildApi API = new GuildApi();

    private final List<Guild> guilds = new ArrayList<>();

    private GuildApi() {}

    /** The guild the player has joined, or null. */
    public Guild get(class_3222 player) {
        return guilds.stream().filter(g -> g.members().isMember(player.method_5667())).findFirst().orElse(null);
    }

    /** Stand-in helper: a new empty guild; list its players through members().add. */
    public Guild create() {
        Guild guild = new Guild();
        guilds.add(guild);
        return guild;
    }
}
