// Stand-in for Argonauts' Party, written for this mod's tests; not Argonauts' code.
package earth.terrarium.argonauts.api.party;

import earth.terrarium.argonauts.common.handlers.base.members.Member;
import earth.terrarium.argonauts.common.handlers.base.members.Members;

public final class Party {
    private final Members<Member> members = new Members<>();

    public Members<Member> members() {
        return members;
    }
}
