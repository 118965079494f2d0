// Stand-in for PlayerAnimator's FirstPersonConfiguration, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.api.firstPerson;

/** Which arms and held items show while an animation plays in first person. */
public record FirstPersonConfiguration(boolean showRightArm, boolean showLeftArm,
                                       boolean showRightItem, boolean showLeftItem) {
}
