// Stand-in for Argonauts' Guild, written for this mod's tests; not Argonauts' code.
package earth.terrarium.argonauts.api.guild;

import earth.terrarium.argonauts.common.handlers.base.members.Member;
import earth.terrarium.argonauts.common.handlers.base.members.Members;

public final class Guild {
    private final Members<Member> members = new Members<>();

    public Members<Member> members() {
        return members;
    }
}
