// Stand-in for JCraft's evolution item handler, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.util;

import dev.architectury.event.CompoundEventResult;

import java.util.List;
import java.util.function.Supplier;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2073;

/** Using an evolution item while holding its stand turns the stand into the evolution's target at once. */
public final class EvolutionItemHandler {
    private static List<Evolution> evolutions;

    private EvolutionItemHandler() {}

    public record Evolution(class_1792 item, StandType stand, class_2073 predicate, StandType target) {}

    /** Built on first use, after the items are registered. */
    public static List<Evolution> getEvolutions() {
        if (evolutions == null) evolutions = List.of(
                of(JItemRegistry.REQUIEM_ARROW, JStandTypeRegistry.GOLD_EXPERIENCE, JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM),
                of(JItemRegistry.REQUIEM_ARROW, JStandTypeRegistry.SILVER_CHARIOT, JStandTypeRegistry.SILVER_CHARIOT_REQUIEM),
                of(JItemRegistry.LIVING_ARROW, JStandTypeRegistry.KILLER_QUEEN, JStandTypeRegistry.KILLER_QUEEN_BITES_THE_DUST),
                of(JItemRegistry.LIVING_ARROW, JStandTypeRegistry.STAR_PLATINUM, JStandTypeRegistry.STAR_PLATINUM_THE_WORLD),
                of(JItemRegistry.DIOS_DIARY, JStandTypeRegistry.THE_WORLD, JStandTypeRegistry.THE_WORLD_OVER_HEAVEN),
                of(JItemRegistry.DIOS_DIARY, JStandTypeRegistry.C_MOON, JStandTypeRegistry.MADE_IN_HEAVEN),
                of(JItemRegistry.GREEN_BABY, JStandTypeRegistry.WHITE_SNAKE, JStandTypeRegistry.C_MOON),
                of(JItemRegistry.DIARY_PAGE, JStandTypeRegistry.SHADOW_THE_WORLD, JStandTypeRegistry.THE_WORLD));
        return evolutions;
    }

    private static Evolution of(Supplier<class_1792> item, Supplier<StandType> stand, Supplier<StandType> target) {
        class_1792 it = item.get();
        return new Evolution(it, stand.get(), new class_2073(stack -> stack.method_7909() == it), target.get());
    }

    /** RIGHT_CLICK_ITEM listener: evolves on the server, shrinking the stack; a refused change (the target is an
     *  exclusive stand held by another) still ends the click. */
    public static CompoundEventResult<class_1799> onItemUse(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_37908().method_8608()) return CompoundEventResult.pass();
        CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
        for (Evolution evolution : getEvolutions()) {
            if (evolution.item() != stack.method_7909() || evolution.stand() != stands.getType()
                    || !evolution.predicate().method_8970(stack)) continue;
            stands.setTypeAndSkin(evolution.target(), stands.getSkin(), true);
            if (stands.getType() != evolution.target()) return CompoundEventResult.interruptFalse(stack);
            player.method_7281(JStatRegistry.STAND_EVOLVED.get());
            if (!player.method_31549().field_7477) stack.method_7934(1);
            return CompoundEventResult.interruptTrue(stack);
        }
        return CompoundEventResult.pass();
    }
}
