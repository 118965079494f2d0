/*
 * Declares two fever effects under the mod id, which differ only in the colour passed to
 * FeverEffect. register() must run during setup before either supplier's get() is used.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverEffect;
import net.minecraft.class_1291;
import net.minecraft.class_7924;

public final class SAOEffects {
    private static final DeferredRegister<class_1291> EFFECTS =
            DeferredRegister.create(SAO.MOD_ID, class_7924.field_41208);

    public static final RegistrySupplier<class_1291> STAND_FEVER = EFFECTS.register("stand_fever",
            () -> new FeverEffect(0xE8782A));
    public static final RegistrySupplier<class_1291> REQUIEM_FEVER = EFFECTS.register("requiem_fever",
            () -> new FeverEffect(0x7B4BC4));

    /**
     * Submits the queued entries, and only this call causes the lambdas above to be invoked.
     */
    public static void register() {
        EFFECTS.register();
    }

    private SAOEffects() {}
}
