// Stand-in for Architectury's NetworkManager, written for this mod's tests; not Architectury's code.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class NetworkManager {
    private NetworkManager() {}

    public enum Side {
        S2C, C2S
    }

    public interface PacketContext {
        class_1657 getPlayer();

        /** Runs the task on the receiving side's main thread. */
        void queue(Runnable task);

        Env getEnvironment();
    }

    /** Entry for the client's packet listener: a custom payload received on the client. */
    public static void handleS2C(class_2960 channel, class_2540 buf) {
        class_310 mc = class_310.method_1551();
        NetworkChannel.receive(channel, buf, new PacketContext() {
            public class_1657 getPlayer() {
                return mc.field_1724;
            }

            public void queue(Runnable task) {
                mc.execute(task);
            }

            public Env getEnvironment() {
                return Env.CLIENT;
            }
        });
    }
}
