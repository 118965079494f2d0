package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientEvolution;
import net.minecraft.class_2540;

/** One-shot client effects for the evolution sequence: an event id and one int argument. */
public record EvolutionFxPacket(int event, int arg) {

    /**
     * Event ids go out as one signed byte, so they must stay within -128..127.
     */
    public static final int SILENCE = 1;
    public static final int FLASH = 2;
    public static final int FREEZE = 3;
    public static final int DIARY = 4;
    public static final int HEAVEN = 6;
    public static final int CLEAR_TEXT = 7;
    public static final int SCENE = 8;
    public static final int FLOAT = 9;
    public static final int IMPACT = 10;
    // `tint` packs rgb (low 24 bits) + hold (7 bits above);
    // `flash` packs rgb (low 24 bits) + fade-out ticks (5 bits) + a dream flag (bit 29).
    public static final int TINT = 11;
    public static final int SKY = 12;
    public static final int WORD = 13;
    public static final int ROLL = 14;

    /**
     * Hold is 0..127 ticks; higher bits are masked off. rgb 0xFF8000 with holdTicks 20 packs to
     * 0x14FF8000.
     */
    public static int tint(int rgb, int holdTicks) {
        return (rgb & 0x00FFFFFF) | ((holdTicks & 0x7F) << 24);
    }

    /**
     * Fade is 0..31 ticks in bits 24-28, and the dream flag is bit 29. 0xFFFFFF, 10, true packs to
     * 0x2AFFFFFF.
     */
    public static int flash(int rgb, int fadeOutTicks, boolean dream) {
        return (rgb & 0x00FFFFFF) | ((fadeOutTicks & 0x1F) << 24) | (dream ? 1 << 29 : 0);
    }

    public EvolutionFxPacket(int event) {
        this(event, 0);
    }

    public void encode(class_2540 buf) {
        // Read order in decode must match this write order. The event is a byte and arg is a
        // var-int.
        buf.writeByte(event);
        buf.method_10804(arg);
    }

    public static EvolutionFxPacket decode(class_2540 buf) {
        return new EvolutionFxPacket(buf.readByte(), buf.method_10816());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // queue moves the work onto the client thread. runInEnv keeps the client-only class behind
        // a supplier.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () ->
                ClientEvolution.onFx(event, arg)));
    }
}
