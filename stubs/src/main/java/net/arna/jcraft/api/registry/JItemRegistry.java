// Stand-in for JCraft's item registry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.common.item.StandArrowItem;
import net.minecraft.class_1792;
import net.minecraft.class_7924;

/** Both arrows are Stand Arrows; the evolution items, the Living Arrow included, are plain items. */
public final class JItemRegistry {
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("jcraft", class_7924.field_41197);
    public static final RegistrySupplier<class_1792> STAND_ARROW = ITEMS.register("stand_arrow", () -> new StandArrowItem(new class_1792.class_1793().method_7889(16)));
    public static final RegistrySupplier<class_1792> REQUIEM_ARROW = ITEMS.register("requiem_arrow", () -> new StandArrowItem(new class_1792.class_1793().method_7889(1)));
    public static final RegistrySupplier<class_1792> LIVING_ARROW = plain("living_arrow");
    public static final RegistrySupplier<class_1792> DIOS_DIARY = plain("dios_diary");
    public static final RegistrySupplier<class_1792> GREEN_BABY = plain("green_baby");
    public static final RegistrySupplier<class_1792> DIARY_PAGE = plain("diary_page");

    private JItemRegistry() {}

    private static RegistrySupplier<class_1792> plain(String name) {
        return ITEMS.register(name, () -> new class_1792(new class_1792.class_1793().method_7889(1)));
    }
}
