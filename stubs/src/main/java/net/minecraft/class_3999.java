// Stand-in for Minecraft's ParticleRenderType (class_3999), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_3999(String name) {
    public static final class_3999 field_17829 = new class_3999("particle_sheet_translucent");
}
