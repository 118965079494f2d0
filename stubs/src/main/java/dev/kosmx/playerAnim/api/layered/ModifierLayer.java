// Stand-in for PlayerAnimator's ModifierLayer, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

/** A layer slot whose animation can be swapped or cleared (null). */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public void setAnimation(T animation) {
        this.animation = animation;
    }

    public T getAnimation() {
        return animation;
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }

    @Override
    public void tick() {
        if (animation != null) animation.tick();
    }
}
