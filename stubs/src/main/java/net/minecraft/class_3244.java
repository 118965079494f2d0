// Stand-in for Minecraft's ServerGamePacketListenerImpl (class_3244), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The player's connection: keeps every packet sent and hands it to the client when one is attached. */
public class class_3244 {
    public final List<class_2596<?>> sent = new ArrayList<>();
    public Consumer<class_2596<?>> receiver;

    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
        if (receiver != null) receiver.accept(packet);
    }
}
