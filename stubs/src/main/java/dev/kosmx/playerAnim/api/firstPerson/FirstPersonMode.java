// Stand-in for PlayerAnimator's FirstPersonMode, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.api.firstPerson;

/** NONE: not decided by the animation; DISABLED: hidden in first person; THIRD_PERSON_MODEL: the body model shows. */
public enum FirstPersonMode {
    NONE, DISABLED, THIRD_PERSON_MODEL
}
