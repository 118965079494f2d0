// Stand-in for Minecraft's NumericTag (class_2514), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2514 extends class_2520 {
    Number number();

    @Override default class_2520 copy() { return this; }
}
