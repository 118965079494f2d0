// Stand-in for Argonauts' Member, written for this mod's tests; not Argonauts' code.
package earth.terrarium.argonauts.common.handlers.base.members;

import com.mojang.authlib.GameProfile;

/** A listed player: a member once joined, until then only invited. */
public record Member(GameProfile profile, boolean joined) {
}
