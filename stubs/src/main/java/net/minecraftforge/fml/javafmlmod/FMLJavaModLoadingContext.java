// Stand-in for Forge's FMLJavaModLoadingContext; written for this mod's tests, not Forge's code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The context of the mod being constructed; each mod has its own mod event bus. */
public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being constructed");
        return current;
    }

    public IEventBus getModEventBus() { return modEventBus; }

    /** Makes {@code context} current while the mod's class is constructed. */
    public static void constructing(FMLJavaModLoadingContext context) { current = context; }
}
