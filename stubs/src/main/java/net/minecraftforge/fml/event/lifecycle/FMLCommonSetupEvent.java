// Stand-in for Forge's FMLCommonSetupEvent; written for this mod's tests, not Forge's code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public final class FMLCommonSetupEvent extends Event {
    private final List<Runnable> mainThreadWork;

    public FMLCommonSetupEvent(List<Runnable> mainThreadWork) { this.mainThreadWork = mainThreadWork; }

    /** Queued for the loader to run on the main thread once every mod has had the event. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        mainThreadWork.add(() -> {
            work.run();
            done.complete(null);
        });
        return done;
    }
}
