// Stand-in for Minecraft's LiteralContents (class_2585), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;

public record class_2585(String comp_737) implements class_7417 {
    @Override public void visit(class_2583 style, BiConsumer<class_2583, String> out) {
        if (!comp_737.isEmpty()) out.accept(style, comp_737);
    }
}
