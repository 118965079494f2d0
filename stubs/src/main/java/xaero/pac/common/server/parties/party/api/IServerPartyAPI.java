// Stand-in for Open Parties and Claims' IServerPartyAPI, written for this mod's tests; not OPAC's code.
package xaero.pac.common.server.parties.party.api;

import java.util.stream.Stream;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;

public interface IServerPartyAPI {
    /** Every member, the owner included. */
    Stream<IPartyMemberAPI> getMemberInfoStream();
}
