// Stand-in for PlayerAnimator's AnimationStack, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A player's layers, kept sorted by priority; the highest active one is what shows. */
public class AnimationStack implements IAnimation {
    private record Layer(int priority, IAnimation animation) {}

    private final List<Layer> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(new Layer(priority, layer));
        layers.sort(Comparator.comparingInt(Layer::priority));
    }

    @Override
    public boolean isActive() {
        return layers.stream().anyMatch(l -> l.animation.isActive());
    }

    @Override
    public void tick() {
        layers.forEach(l -> l.animation.tick());
    }

    /** Stand-in helper: the animation now showing (ModifierLayers unwrapped), or null. */
    public IAnimation getTopAnimation() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            IAnimation top = layers.get(i).animation;
            if (!top.isActive()) continue;
            while (top instanceof ModifierLayer<?> layer) top = layer.getAnimation();
            return top;
        }
        return null;
    }
}
