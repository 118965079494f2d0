// Stand-in for Minecraft's ClientLevel (class_638), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The client's copy of the level the local player is in; its entities mirror the server's by id. */
public class class_638 extends class_1937 {
    private final class_310 minecraft;

    public class_638(class_310 minecraft, class_5321<class_1937> dimension) {
        super(dimension, true);
        this.minecraft = minecraft;
    }

    @Override
    public List<class_742> method_18456() {
        return entities().stream().filter(e -> e instanceof class_742).map(e -> (class_742) e).toList();
    }

    /** Heard only when the local player made it: the server plays it to everyone else. */
    @Override
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 source, float volume, float pitch) {
        if (except == minecraft.field_1724) minecraft.method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        minecraft.field_1713.createParticle(particle, x, y, z, dx, dy, dz);
    }

    /** The server level's clock, as the time packets bring it. */
    void copyTime(class_1937 server) {
        gameTime = server.method_8510();
        dayTime = server.method_8532();
    }
}
