// Stand-in for Architectury's EnvExecutor, written for this mod's tests; not Architectury's code.
package dev.architectury.utils;

import dev.architectury.platform.Platform;
import java.util.function.Supplier;

public final class EnvExecutor {
    private EnvExecutor() {}

    /** The supplier is only asked for its task when the environment matches, so client-only classes stay unloaded. */
    public static void runInEnv(Env env, Supplier<Runnable> task) {
        if (Platform.getEnvironment() == env) task.get().run();
    }
}
