// Stand-in for PlayerAnimator's IAnimation, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();

    /** Advances the animation by one client tick. */
    void tick();
}
