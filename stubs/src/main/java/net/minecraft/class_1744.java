// Stand-in for Minecraft's ArrowItem (class_1744), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1744 extends class_1792 {
    public class_1744(class_1792.class_1793 properties) { super(properties); }
}
