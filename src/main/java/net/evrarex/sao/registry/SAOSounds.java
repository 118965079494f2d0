/*
 * Collects the mod's sound events in one deferred register. Each is created by the private helper
 * with an id built from its own registry name, so the registry path and the sound id match. The
 * public register() must run before get() is called on any of these suppliers.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

/** All custom sounds. */
public final class SAOSounds {
    /**
     * SOUNDS must stay declared above the sound fields. Static fields initialise top to bottom,
     * and each field below calls register(String), which would otherwise find SOUNDS still null.
     */
    private static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create(SAO.MOD_ID, class_7924.field_41225);

    /**
     * The name is passed through SAO.id for the sound id, so "fever.cough" is registered under
     * that dotted path in the mod's namespace, both as entry and as sound.
     */
    private static RegistrySupplier<class_3414> register(String name) {
        return SOUNDS.register(name, () -> class_3414.method_47908(SAO.id(name)));
    }

    /**
     * Each string is used twice: as the registry path and, through SAO.id, as the id of the sound
     * event.
     */
    public static final RegistrySupplier<class_3414> COUGH = register("fever.cough");
    public static final RegistrySupplier<class_3414> ARROW_HUM = register("arrow.hum");
    public static final RegistrySupplier<class_3414> ARROW_STAB = register("arrow.stab");
    public static final RegistrySupplier<class_3414> ARROW_BREATH = register("arrow.breath");
    public static final RegistrySupplier<class_3414> ARROW_AWAKEN = register("arrow.awaken");
    public static final RegistrySupplier<class_3414> GER_CRACK = register("ger.crack");
    public static final RegistrySupplier<class_3414> GER_BURST = register("ger.burst");
    public static final RegistrySupplier<class_3414> GER_CRUMBLE = register("ger.crumble");

    public static final RegistrySupplier<class_3414> EVO_ARROW_FLY = register("evolution.arrow_fly");
    public static final RegistrySupplier<class_3414> EVO_TIME_FREEZE = register("evolution.time_freeze");
    public static final RegistrySupplier<class_3414> EVO_HEAVEN = register("evolution.heaven");
    public static final RegistrySupplier<class_3414> EVO_WORD = register("evolution.word");
    public static final RegistrySupplier<class_3414> EVO_GREEN_MERGE = register("evolution.green_merge");
    public static final RegistrySupplier<class_3414> EVO_PAGE_BURN = register("evolution.page_burn");
    public static final RegistrySupplier<class_3414> EVO_HEARTBEAT = register("evolution.heartbeat");
    public static final RegistrySupplier<class_3414> EVO_IMPACT = register("evolution.impact");
    public static final RegistrySupplier<class_3414> EVO_CLOCK = register("evolution.clock");
    public static final RegistrySupplier<class_3414> EVO_REWIND = register("evolution.rewind");
    public static final RegistrySupplier<class_3414> EVO_SWITCH = register("evolution.switch");

    /**
     * Submits every entry queued by the field initialisers. Those initialisers have already run
     * once the class is loaded, so this call sees the full list.
     */
    public static void register() {
        SOUNDS.register();
    }

    private SAOSounds() {}
}
