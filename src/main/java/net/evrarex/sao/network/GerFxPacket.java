/*
 * Carries one effect code, such as SILENCE or FLASH, to the client, which hands it to
 * ClientGer.onFx on its main thread.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientGer;
import net.minecraft.class_2540;

public record GerFxPacket(int event) {
    public static final int SILENCE = 1;
    public static final int FLASH = 2;

    public void encode(class_2540 buf) {
        // The code goes out as a single byte, so decode only gets it back intact if it fits in one
        // byte.
        buf.writeByte(this.event);
    }

    public static GerFxPacket decode(class_2540 buf) {
        return new GerFxPacket(buf.readByte());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // If this packet arrives anywhere but the client, it is ignored.
        if (ctx.get().getEnvironment() != Env.CLIENT) {
            return;
        }

        // queue moves the work off the network thread, and runInEnv means ClientGer is only
        // reached on the client.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
                () -> () -> ClientGer.onFx(event)));
    }
}
