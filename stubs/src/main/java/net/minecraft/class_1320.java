// Stand-in for Minecraft's Attribute (class_1320), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1320 {
    private final String descriptionId;
    private final double defaultValue;

    public class_1320(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double method_6169() { return defaultValue; }

    @Override public String toString() { return descriptionId; }
}
