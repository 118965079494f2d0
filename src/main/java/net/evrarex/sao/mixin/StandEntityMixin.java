/*
 * Adds two hooks to J Craft's stand entity. Blocking is cancelled while the user holds a stand or
 * requiem arrow in either hand, or while a player user is in the arrow ritual or an evolution. A
 * sneaking server player's toss is taken over to revert the last recorded evolution. The revert
 * restores the earlier stand type, hands back the consumed arrow on cooldown, plays effects and
 * resummons the stand.
 */
package net.evrarex.sao.mixin;

import java.util.Set;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.evolution.Evolutions;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.ritual.ArrowRitual;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Arrow-ritual gates on J Craft's stand: it cannot block while its user carries an arrow
 * or is mid-ritual, and Shift+toss reverts an evolution.
 */
@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityMixin {

    /**
     * Ticks of item cooldown on the returned arrow; the toss cooldown gets a fifth of it, 100 / 5
     * = 20 ticks.
     */
    private static final int RETURNED_ARROW_COOLDOWN = 100;

    /**
     * Arrows are matched by registry id, so either arrow item counts wherever it is held.
     */
    private static final Set<class_2960> ARROWS = Set.of(
            new class_2960("jcraft", "stand_arrow"),
            new class_2960("jcraft", "requiem_arrow"));

    private static boolean isArrow(class_1799 stack) {
        return ARROWS.contains(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    @Inject(method = "tryBlock", at = @At("HEAD"), cancellable = true)
    private void sao$noBlockWithArrow(CallbackInfo ci) {
        class_1309 user = ((StandEntity<?, ?>) (Object) this).getUser();
        // Both main hand and offhand are checked for any user, but the ritual and evolution checks
        // apply only to players; a null user never blocks the cancel.
        if (user != null && (isArrow(user.method_6047()) || isArrow(user.method_6079())
                || user instanceof class_1657 player && (ArrowRitual.isActive(player)
                || Evolutions.isActive(player)))) {
            ci.cancel();
        }
    }

    @Inject(method = "initMove", at = @At("HEAD"), cancellable = true)
    private void sao$revertEvolution(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        // Non-toss moves, client-side calls, non-player users and players who are not sneaking all
        // return without a return value, so J Craft's own initMove runs unchanged.
        StandEntity<?, ?> self = (StandEntity<?, ?>) (Object) this;
        // Shift+tossing the stand reverts the last evolution.
        if (moveClass != MoveClass.TOSS || self.method_37908().method_8608()
                || !(self.getUser() instanceof class_3222 player) || !player.method_5715()) return;
        // Without a recorded evolution only Gold Experience Requiem may revert.
        class_2487 last = Evolutions.lastEvolution(player);
        if (last == null && self.getStandType() != JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get()) return;
        // From here on the result is false, so every later early return swallows the toss instead
        // of letting J Craft start it.
        cir.setReturnValue(false);
        CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(player);
        if (self.getCurrentMove() != null || self.getMoveStun() > 0
                // The toss itself has to be available.
                || cooldowns.getCooldown(CooldownType.STAND_TOSS) > 0
                || player.method_6059(JStatusRegistry.DAZED.get())
                || player.method_6059(JStatusRegistry.KNOCKDOWN.get())
                // No reverting while an evolution is playing.
                || Evolutions.isActive(player)) return;
        // While this is positive the player only gets an action-bar message with the seconds left,
        // and the toss is still consumed.
        int fight = Evolutions.fightSecondsLeft(player);
        if (fight > 0) {
            player.method_7353(
                    class_2561.method_43469("message.jcraft_sao.evolution.in_combat", fight)
                            .method_27692(class_124.field_1080), true);
            return;
        }

        // With no record, Requiem goes back to Gold Experience and returns a fresh Requiem Arrow;
        // otherwise both come from the record's "from" and "item" keys.
        StandType back = last == null ? JStandTypeRegistry.GOLD_EXPERIENCE.get()
                : JRegistries.STAND_TYPE_REGISTRY.get(new class_2960(last.method_10558("from")));
        class_1799 item = last == null ? new class_1799(JItemRegistry.REQUIEM_ARROW.get())
                : class_1799.method_7915(last.method_10562("item"));
        if (back == null) return;
        // Only continue once the stand type has actually changed.
        CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
        stands.setTypeAndSkin(back, stands.getSkin(), false);
        // If the stand type did not actually change, nothing else happens: no record is popped and
        // no arrow is returned.
        if (stands.getType() != back) return;
        // Only a recorded evolution is popped; the Requiem fallback has nothing to pop.
        if (last != null) Evolutions.popEvolution(player);
        cooldowns.setCooldown(CooldownType.STAND_TOSS, RETURNED_ARROW_COOLDOWN / 5);
        // Hand the arrow back, on cooldown.
        if (!item.method_7960()) {
            // The cooldown is applied to the item type before the stack is returned; if the
            // inventory cannot take the stack, it is dropped at the player.
            player.method_7357().method_7906(item.method_7909(), RETURNED_ARROW_COOLDOWN);
            if (!player.method_31548().method_7394(item)) player.method_7328(item, false);
        }
        // Particles start at 60% of the stand's height above its position.
        class_243 p = self.method_19538().method_1031(0, self.method_17682() * 0.6, 0);
        player.method_51469().method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 30, 0.3, 0.6, 0.3, 0.05);
        player.method_51469().method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(),
                class_3417.field_19344, class_3419.field_15248, 1, 1.2f);
        SAONetwork.sendTo(player, new EvolutionFxPacket(EvolutionFxPacket.FLASH, 0xFFF6D8));
        // The current stand is removed before summoning so that the reverted type is the one that
        // appears.
        Evolutions.removeStand(stands);
        // Summon the reverted stand.
        JCraft.summon(player.method_37908(), player);
        // True tells J Craft the toss was handled.
        cir.setReturnValue(true);
    }
}
