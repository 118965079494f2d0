package net.evrarex.sao.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.evrarex.sao.SAO;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.ritual.MobAwakening;

/**
 * Fabric mod entry. Runs the shared {@link SAO#init()}, then loads the config.
 */
public final class SAOFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Shared setup runs first and the config loads second, the order the class description
        // gives.
        SAO.init();
        SAOConfig.init();
        // Stray ritual effect entities are discarded on the next server task,
        // not inside the load event itself.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // Only entities MobAwakening reports as stray are discarded; every other entity loads
            // untouched.
            if (MobAwakening.isStrayFx(entity)) {
                level.method_8503().execute(entity::method_31472);
            }
        });
    }
}
