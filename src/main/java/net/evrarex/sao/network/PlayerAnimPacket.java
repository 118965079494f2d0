/*
 * encode writes the entity id and the name, and decode reads them in that order. handle queues the
 * animation call on the client thread and ignores any copy that reaches the server.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientRitual;
import net.minecraft.class_2540;

/** Plays a named animation on a player client-side. */
public record PlayerAnimPacket(int entityId, String animation) {

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        // The same bound of 64 is given on write and read, so both ends agree on the name limit.
        buf.method_10788(animation, 64);
    }

    public static PlayerAnimPacket decode(class_2540 buf) {
        return new PlayerAnimPacket(buf.method_10816(), buf.method_10800(64));
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () ->
                ClientRitual.playAnimation(entityId, animation)));
    }
}
