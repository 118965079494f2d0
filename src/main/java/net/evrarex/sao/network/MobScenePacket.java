/*
 * Carries an entity id and a tick count out through method_10804 and back through method_10816 in
 * the same order, and handle queues the shake on the client thread.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientMobScene;
import net.minecraft.class_2540;

/** Tells clients to shake an entity for the given number of ticks. */
public record MobScenePacket(int entityId, int ticks) {

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10804(ticks);
    }

    public static MobScenePacket decode(class_2540 buf) {
        return new MobScenePacket(buf.method_10816(), buf.method_10816());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // The nested supplier inside runInEnv keeps ClientMobScene from being touched unless the
        // environment is the client.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () ->
                ClientMobScene.shake(entityId, ticks)));
    }
}
