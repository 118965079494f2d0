// Stand-in for PlayerAnimator's PlayerAnimationAccess, written for this mod's tests; not PlayerAnimator's code.
package dev.kosmx.playerAnim.minecraftApi;

import dev.architectury.event.events.common.TickEvent;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_742;

public final class PlayerAnimationAccess {
    private static final Map<class_742, AnimationStack> STACKS = new WeakHashMap<>();

    static {
        // Each client player's stack advances after the player's tick.
        TickEvent.PLAYER_POST.register(player -> {
            AnimationStack stack = player instanceof class_742 p ? STACKS.get(p) : null;
            if (stack != null) stack.tick();
        });
    }

    private PlayerAnimationAccess() {}

    public static AnimationStack getPlayerAnimLayer(class_742 player) {
        return STACKS.computeIfAbsent(player, p -> new AnimationStack());
    }
}
