// Stand-in for Minecraft's FriendlyByteBuf (class_2540), over a netty ByteBuf; written for this mod's tests; not the game's code.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public class_2540 writeByte(int v) { buf.writeByte(v); return this; }

    public byte readByte() { return buf.readByte(); }

    public class_2540 writeBoolean(boolean v) { buf.writeBoolean(v); return this; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public class_2540 writeInt(int v) { buf.writeInt(v); return this; }

    public int readInt() { return buf.readInt(); }

    public class_2540 writeFloat(float v) { buf.writeFloat(v); return this; }

    public float readFloat() { return buf.readFloat(); }

    public class_2540 writeBytes(byte[] bytes) { buf.writeBytes(bytes); return this; }

    public class_2540 readBytes(byte[] into) { buf.readBytes(into); return this; }

    public int readableBytes() { return buf.readableBytes(); }

    /** A view sharing the bytes with its own reader index, so every receiver reads from the start. */
    public ByteBuf duplicate() { return buf.duplicate(); }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public int method_10816() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** A var-int byte length, then UTF-8; a string longer than maxLength chars fails. */
    public class_2540 method_10788(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length > maxLength * 3 || length < 0 || length > buf.readableBytes()) {
            throw new IllegalStateException("String buffer length " + length + " is invalid (max " + maxLength + " chars)");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String too big (" + s.length() + " > " + maxLength + ")");
        return s;
    }
}
