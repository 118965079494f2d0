// Stand-in for JCraft's status effect registry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_7924;

/** STANDLESS keeps a stand from being summoned; DAZED and KNOCKDOWN keep a user's stand from starting moves. */
public final class JStatusRegistry {
    public static final DeferredRegister<class_1291> STATUSES = DeferredRegister.create("jcraft", class_7924.field_41208);
    public static final RegistrySupplier<class_1291> STANDLESS = STATUSES.register("standless", () -> new class_1291(class_4081.field_18272, 0x3B3B3B));
    public static final RegistrySupplier<class_1291> DAZED = STATUSES.register("dazed", () -> new class_1291(class_4081.field_18272, 0xC9C36B));
    public static final RegistrySupplier<class_1291> KNOCKDOWN = STATUSES.register("knockdown", () -> new class_1291(class_4081.field_18272, 0x8A4B2B));

    private JStatusRegistry() {}
}
