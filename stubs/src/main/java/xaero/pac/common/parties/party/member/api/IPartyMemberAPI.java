// Stand-in for Open Parties and Claims' IPartyMemberAPI, written for this mod's tests; not OPAC's code.
package xaero.pac.common.parties.party.member.api;

import java.util.UUID;

public interface IPartyMemberAPI {
    UUID getUUID();
}
