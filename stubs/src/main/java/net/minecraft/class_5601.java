// Stand-in for Minecraft's ModelLayerLocation (class_5601), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_5601(class_2960 model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
