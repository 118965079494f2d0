// Stand-in for PlayerAnimator's KeyframeAnimation, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.core.data;

/** An animation as read from its JSON file: name, length in ticks, and whether it loops. */
public record KeyframeAnimation(String name, int length, boolean loop) {
}
