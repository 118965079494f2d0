// Stand-in for Minecraft's ClientboundCustomPayloadPacket (class_2658), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_2658 implements class_2596<class_2602> {
    private final class_2960 id;
    private final class_2540 data;

    public class_2658(class_2960 id, class_2540 data) {
        this.id = id;
        this.data = data;
    }

    public class_2960 id() { return id; }

    public class_2540 data() { return data; }

    @Override public void method_11054(class_2602 listener) { listener.method_11152(this); }
}
