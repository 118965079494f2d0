/*
 * encode and decode carry the five fields in one fixed order. handle applies the result on the
 * client thread to FeverStates.CLIENT and to the CLIENT_SEEN timestamp map, both keyed by entity
 * id.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.function.Supplier;

import net.evrarex.sao.fever.FeverStates;
import net.minecraft.class_2540;

/** Carries an entity's fever state from server to clients; stage 0 clears it. */
public record FeverStatePacket(int entityId, int stage, boolean requiem, int flags, float progress) {

    public void encode(class_2540 buf) {
        buf.method_10804(entityId);
        // stage and flags go out as single bytes and readByte sign-extends them, so a value of 200
        // arrives as -56.
        buf.writeByte(stage);
        buf.writeBoolean(requiem);
        buf.writeByte(flags);
        buf.writeFloat(progress);
    }

    public static FeverStatePacket decode(class_2540 buf) {
        return new FeverStatePacket(buf.method_10816(), buf.readByte(), buf.readBoolean(),
                buf.readByte(), buf.readFloat());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // A copy received on the server is ignored.
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        ctx.get().queue(() -> {
            if (stage == 0) {
                FeverStates.CLIENT.remove(entityId);
                // Both maps drop the id, so no stale timestamp outlives the state.
                FeverStates.CLIENT_SEEN.remove(entityId);
            } else {
                FeverStates.CLIENT.put(entityId, new FeverStates.View(stage, requiem, flags, progress));
                // Stamp when this state was last heard, on the client's tick clock.
                FeverStates.CLIENT_SEEN.put(entityId, FeverStates.clientTicks);
            }
        });
    }
}
