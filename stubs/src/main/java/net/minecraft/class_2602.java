// Stand-in for Minecraft's ClientGamePacketListener (class_2602), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2602 extends class_2547 {
    void method_11112(class_2604 packet);

    void method_11152(class_2658 packet);

    void handleParticles(class_2675 packet);
}
