package net.evrarex.sao.team;

import earth.terrarium.argonauts.api.guild.Guild;
import earth.terrarium.argonauts.api.guild.GuildApi;
import earth.terrarium.argonauts.api.party.Party;
import earth.terrarium.argonauts.api.party.PartyApi;
import earth.terrarium.argonauts.common.handlers.base.members.Member;
import earth.terrarium.argonauts.common.handlers.base.members.Members;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Interoperabilidad opcional con Argonauts. Se carga SOLO desde
 * {@link TeamCompat} tras comprobar que el mod está presente; las clases de
 * la API no se tocan jamás si Argonauts no existe.
 */
final class ArgonautsCompat {

    /**
     * Merges party and guild members into one set. Either may be absent, which gives an empty set,
     * and an id present in both appears only once.
     */
    static Set<UUID> members(class_3222 player) {
        Set<UUID> out = new HashSet<>();

        Party party = PartyApi.API.get(player);
        if (party != null) {
            add(out, party.members());
        }

        Guild guild = GuildApi.API.get(player);
        if (guild != null) {
            add(out, guild.members());
        }

        return out;
    }

    private static void add(Set<UUID> out, Members<?> members) {
        for (Member member : members.allMembers()) {
            UUID id = member.profile().getId();
            // Only ids that isMember confirms are added. Entries from allMembers that fail this
            // check are skipped.
            if (members.isMember(id)) {
                out.add(id);
            }
        }
    }

    private ArgonautsCompat() {}
}
