/*
 * Carries a Stand's entity id and fade length, written and read in the same order. handle starts
 * StandFade.emerge on the client thread and ignores any copy that reaches the server.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.StandFade;
import net.minecraft.class_2540;

/** Starts the client-side emergence fade of a Stand over {@code fadeTicks}. */
public record StandEmergePacket(int standId, int fadeTicks) {

    public void encode(class_2540 buf) {
        buf.method_10804(standId);
        buf.method_10804(fadeTicks);
    }

    public static StandEmergePacket decode(class_2540 buf) {
        return new StandEmergePacket(buf.method_10816(), buf.method_10816());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // runInEnv with a nested supplier keeps StandFade from being touched outside the client
        // environment.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () ->
                StandFade.emerge(standId, fadeTicks)));
    }
}
