package net.evrarex.sao.team;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_3222;

import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

/**
 * Interoperabilidad opcional con Open Parties and Claims. Se carga SOLO desde
 * {@link TeamCompat} tras comprobar que el mod está presente.
 */
final class OpacCompat {

    /**
     * A player in no party gets an empty set. Otherwise every party member is returned, which can
     * include the player's own id. The caller removes that id.
     */
    static Set<UUID> members(class_3222 player) {
        IServerPartyAPI party = OpenPACServerAPI.get(player.field_13995)
                .getPartyManager().getPartyByMember(player.method_5667());
        return party == null ? Set.of() : party.getMemberInfoStream()
                .map(IPartyMemberAPI::getUUID)
                .collect(Collectors.toSet());
    }

    private OpacCompat() {}
}
