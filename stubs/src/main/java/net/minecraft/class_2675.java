// Stand-in for Minecraft's ClientboundLevelParticlesPacket (class_2675), written for this mod's tests; not the game's code.
package net.minecraft;

/** Particles a server level sent: count of them spread around (x, y, z), or one moving by speed * (dx, dy, dz) when count is 0. */
public record class_2675(class_2394 options, double x, double y, double z, double dx, double dy, double dz, double speed,
                         int count) implements class_2596<class_2602> {
    @Override public void method_11054(class_2602 listener) { listener.handleParticles(this); }
}
