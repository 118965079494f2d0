/*
 * Sends an entity id and a phase, decodes them in the same order, and on the client thread passes
 * them to ClientRitual.onPhase.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientRitual;
import net.minecraft.class_2540;

/** Announces a ritual phase to clients. */
public record RitualPacket(int entityId, int phase) {

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        // Only the low 8 bits of phase are sent and readByte sign-extends them, so a phase must
        // stay within -128..127 to arrive unchanged.
        buf.writeByte(phase);
    }

    public static RitualPacket decode(class_2540 buf) {
        return new RitualPacket(buf.method_10816(), buf.readByte());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () ->
                ClientRitual.onPhase(entityId, phase)));
    }
}
