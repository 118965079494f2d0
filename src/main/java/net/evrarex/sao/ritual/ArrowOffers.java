/*
 * Handles a Stand arrow used on a living entity. Non-player targets start a MobAwakening directly,
 * while player targets get a chat offer that they answer through a registered command. Open offers
 * live in OFFERS, keyed by target UUID and carrying a random token; refusals live in FLED, keyed
 * by target and shooter. onInteract checks both maps and writes offers, respond consumes an offer,
 * and tick drops stale ones. Both maps are cleared when the server stops, so no entry carries over
 * into a later server.
 */
package net.evrarex.sao.ritual;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.item.StandArrowItem;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Stand arrow use on living entities: a struck player gets a clickable chat offer to accept or
 * refuse the arrow, a struck mob starts a {@link MobAwakening}. Stands are refused. A refusal bars
 * that shooter from offering to the same target for a while; the arrow is only spent on acceptance.
 */
public final class ArrowOffers {
    /** Colour of the menacing header line. */
    public static final int MENACING_COLOR = 0xAA01AA;
    /** the single click command: /jcraft_sao_arrow <accept|deny> <token>. */
    public static final String COMMAND = "jcraft_sao_arrow";
    /** Translation key of the offer text, given the shooter's name. */
    public static final String MESSAGE_KEY = "message.jcraft_sao.offer.text";

    /** targetUUID → live offer. Token guards stale clicks against a re-offered arrow. */
    private static final Map<UUID, Offer> OFFERS = new HashMap<>();
    /** {target, shooter} → server tick until which the target's refusal bars new offers. */
    private static final Map<List<UUID>, Long> FLED = new HashMap<>();
    /**
     * 600 ticks is 30 seconds at the 20 ticks per second that the offer expiry below also assumes.
     */
    private static final int FLED_COOLDOWN_TICKS = 600;

    /**
     * expires is an absolute server tick, and token is compared with the number carried by the
     * clicked command.
     */
    private record Offer(UUID shooter, int token, long expires) {}

    /**
     * All four hooks belong together: tick and respond rely on entries written by onInteract, and
     * the stopping hook keeps the static maps from outliving the server.
     */
    public static void register() {
        InteractionEvent.INTERACT_ENTITY.register(ArrowOffers::onInteract);
        TickEvent.SERVER_POST.register(ArrowOffers::tick);
        LifecycleEvent.SERVER_STOPPING.register(s -> {
            OFFERS.clear();
            FLED.clear();
        });
        // Both branches call respond with the executing player and the parsed token. The argument
        // accepts any int, and a token that matches no offer only produces the expired message.
        CommandRegistrationEvent.EVENT.register((d, ctx, env) -> d.register(class_2170.method_9247(COMMAND)
                .then(class_2170.method_9247("accept").then(class_2170.method_9244("token", IntegerArgumentType.integer())
                        .executes(c -> respond(c.getSource().method_9207(),
                                IntegerArgumentType.getInteger(c, "token"), true))))
                .then(class_2170.method_9247("deny").then(class_2170.method_9244("token", IntegerArgumentType.integer())
                        .executes(c -> respond(c.getSource().method_9207(),
                                IntegerArgumentType.getInteger(c, "token"), false))))));
    }

    /** Player targets get an offer, mobs are awakened directly; Stands and other items pass through. */
    private static EventResult onInteract(class_1657 player, class_1297 entity, class_1268 hand) {
        // The item is checked first, so interactions with anything but a StandArrowItem pass
        // before any other check. Stands count as living but are excluded.
        var held = player.method_5998(hand);
        if (!(held.method_7909() instanceof StandArrowItem) || !(entity instanceof class_1309 living)
                || living instanceof StandEntity) return EventResult.pass();
        // A living non-player target takes the mob path; with ARROW_MOBS off, the event passes on
        // untouched.
        if (!(entity instanceof class_1657 struck)) {
            if (!SAOConfig.get(SAOConfig.ARROW_MOBS)) return EventResult.pass();
            if (!(player instanceof class_3222 owner)) return EventResult.interruptTrue();
            if (MobAwakening.canAwaken(living)) {
                // The payment is taken before the held stack is shrunk, and the shrink is skipped
                // for creative owners, matching how findArrow treats creative shooters.
                var payment = held.method_46651(1); // only on a real rite start — refused aims don't spend the arrow
                if (!owner.method_31549().field_7477) held.method_7934(1);
                MobAwakening.start(living, owner.method_19538(), payment);
            } else if (!MobAwakening.isActive(living)) {
                owner.method_7353(class_2561.method_43469("message.jcraft_sao.arrow.has_stand",
                        living.method_5476()).method_27692(class_124.field_1080), true);
            }
            return EventResult.interruptTrue();
        }
        if (!SAOConfig.get(SAOConfig.ARROW_PLAYERS)) return EventResult.pass();
        // Both sides must be server players; otherwise the use is consumed and no offer is made.
        if (!(player instanceof class_3222 shooter) || !(struck instanceof class_3222 target))
            return EventResult.interruptTrue();
        var level = target.method_51469();
        var offer = OFFERS.get(target.method_5667());
        // A target holds at most one live offer. Another shooter is told it is pending, and the
        // same shooter re-aiming gets nothing, so a repeat use neither resets the timer nor
        // changes the token.
        if (offer != null) {
            if (!offer.shooter().equals(shooter.method_5667()))
                shooter.method_7353(class_2561.method_43469("message.jcraft_sao.offer.pending",
                        target.method_5476()).method_27692(class_124.field_1080), true);
            return EventResult.interruptTrue();
        }
        // List.of works as a map key because lists compare by elements in order, so the target
        // UUID must come first here and in respond.
        Long fled = FLED.get(List.of(target.method_5667(), shooter.method_5667()));
        if (fled != null) {
            // A refusal at tick 1000 stores 1600, so this shooter is turned away below tick 1600,
            // and the stale entry is removed on the first try at or after that tick.
            if (target.field_13995.method_3780() < fled) {
                shooter.method_7353(class_2561.method_43469("message.jcraft_sao.offer.denied",
                        target.method_5476()).method_27692(class_124.field_1080), true);
                return EventResult.interruptTrue();
            }
            FLED.remove(List.of(target.method_5667(), shooter.method_5667()));
        }
        // Targets already in a ritual or an awakening are refused before any offer is stored.
        if (!ArrowRitual.isFree(target) || MobAwakening.isActive(target)) {
            shooter.method_7353(class_2561.method_43469("message.jcraft_sao.offer.busy",
                    target.method_5476()).method_27692(class_124.field_1080), true);
            return EventResult.interruptTrue();
        }
        int seconds = SAOConfig.get(SAOConfig.ACCEPT_SECONDS);
        // Any later offer to the same target replaces the entry and its token, so clicks on older
        // chat lines fail the token check in respond.
        int token = target.method_6051().method_43048(Integer.MAX_VALUE);
        // The expiry is seconds times 20 ticks, computed in long. With ACCEPT_SECONDS at 30 and
        // the current tick at 5000, the offer expires at tick 5600.
        OFFERS.put(target.method_5667(), new Offer(shooter.method_5667(), token,
                target.field_13995.method_3780() + seconds * 20L));
        // Only the target sees the clickable message, while the shooter gets the sent notice
        // through tell.
        target.method_43496(message(shooter, token, seconds));
        level.method_43128(null, target.method_23317(), target.method_23320(), target.method_23321(),
                SAOSounds.ARROW_HUM.get(), class_3419.field_15248, 0.8f, 0.9f);
        tell(shooter, "message.jcraft_sao.offer.sent", target);
        return EventResult.interruptTrue();
    }

    /** Offer chat: menacing border lines, the offer text and two clickable answers. */
    private static class_2561 message(class_3222 shooter, int token, int seconds) {
        // This style, bold in MENACING_COLOR, is shared by the top and bottom border lines.
        class_2583 menacing = class_2583.field_24360.method_36139(MENACING_COLOR).method_10982(true);
        var line = class_2561.method_43470("ゴ ゴ ゴ ゴ ゴ ゴ ゴ").method_27696(menacing);
        var excerpt = class_2561.method_43469(MESSAGE_KEY, shooter.method_5476())
                .method_27696(class_2583.field_24360.method_36139(0xC8A2E0).method_10978(true));
        // Each answer's click runs the command with this offer's token. Only the accept hover
        // receives the seconds, so that it can show the time limit.
        var accept = class_2561.method_43470("「 ").method_10852(class_2561.method_43471("message.jcraft_sao.offer.accept"))
                .method_27693(" 」").method_27696(class_2583.field_24360.method_10977(class_124.field_1065).method_10982(true)
                        .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                "/" + COMMAND + " accept " + token))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43469("message.jcraft_sao.offer.accept.hover", seconds))));
        var deny = class_2561.method_43470("「 ").method_10852(class_2561.method_43471("message.jcraft_sao.offer.deny"))
                .method_27693(" 」").method_27696(class_2583.field_24360.method_10977(class_124.field_1080)
                        .method_10958(new class_2558(class_2558.class_2559.field_11750,
                                "/" + COMMAND + " deny " + token))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                class_2561.method_43471("message.jcraft_sao.offer.deny.hover"))));
        // The layout runs border, offer text, then the two answers separated by four spaces, then
        // the border again, with newlines between.
        return class_2561.method_43473().method_10852(line).method_27693("\n").method_10852(excerpt).method_27693("\n")
                .method_10852(class_2561.method_43473().method_10852(accept).method_27693("    ").method_10852(deny))
                .method_27693("\n").method_10852(line);
    }

    /**
     * Returns 1 for a recorded refusal or an accepted arrow and 0 otherwise. The offer is removed
     * before the later checks, so a click that then fails on a missing shooter, arrow or busy
     * target still ends the offer.
     */
    private static int respond(class_3222 target, int token, boolean accept) {
        var offer = OFFERS.get(target.method_5667());
        if (offer == null || offer.token() != token) {
            target.method_7353(class_2561.method_43471("message.jcraft_sao.offer.expired")
                    .method_27692(class_124.field_1080), true);
            return 0;
        }
        OFFERS.remove(target.method_5667());
        // This is null if the shooter is no longer on the server. A refusal still records FLED,
        // and tell skips the null shooter.
        var shooter = target.field_13995.method_3760().method_14602(offer.shooter());
        if (!accept) {
            FLED.put(List.of(target.method_5667(), offer.shooter()),
                    target.field_13995.method_3780() + (long) FLED_COOLDOWN_TICKS);
            target.method_7353(class_2561.method_43471("message.jcraft_sao.offer.fled")
                    .method_27692(class_124.field_1080), true);
            tell(shooter, "message.jcraft_sao.offer.denied", target);
            return 1;
        }
        if (shooter == null) {
            target.method_7353(class_2561.method_43471("message.jcraft_sao.offer.gone")
                    .method_27692(class_124.field_1080), true);
            return 0;
        }
        // The arrow is looked up at acceptance, not when the offer was made, so a shooter who has
        // since lost every arrow makes the acceptance fail.
        var arrow = findArrow(shooter);
        if (arrow == null) {
            target.method_7353(class_2561.method_43469("message.jcraft_sao.offer.no_arrow", shooter.method_5476())
                    .method_27692(class_124.field_1080), true);
            tell(shooter, "message.jcraft_sao.offer.no_arrow_self", target);
            return 0;
        }
        // pierce runs before the arrow is spent, so a false result leaves the shooter's arrow in
        // place.
        if (!ArrowRitual.pierce(target, true)) {
            tell(shooter, "message.jcraft_sao.offer.busy", target);
            return 0;
        }
        // Creative shooters receive the shared empty stack from findArrow and are never charged.
        if (!shooter.method_31549().field_7477) arrow.method_7934(1);
        tell(shooter, "message.jcraft_sao.offer.accepted", target);
        return 1;
    }

    /** Finds a Stand arrow in the shooter's hands, then inventory; creative shooters get an empty stack. */
    @Nullable
    private static class_1799 findArrow(class_3222 player) {
        // Returning the empty stack rather than null lets respond treat creative shooters as
        // always having an arrow.
        if (player.method_31549().field_7477) return class_1799.field_8037;
        // Hands are searched before the inventory, so an arrow in hand is the one spent.
        for (var hand : class_1268.values()) {
            var held = player.method_5998(hand);
            if (held.method_7909() instanceof StandArrowItem) return held;
        }
        var inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_7909() instanceof StandArrowItem) return inv.method_5438(i);
        }
        return null;
    }

    /** Every 10 server ticks, drops offers whose target left, died or ran out of time. */
    private static void tick(MinecraftServer server) {
        // The scan only runs on ticks divisible by 10, so an expiry can be noticed up to 9 ticks
        // late. An empty map skips the work.
        if (OFFERS.isEmpty() || server.method_3780() % 10 != 0) return;
        var it = OFFERS.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            var target = server.method_3760().method_14602(entry.getKey());
            // An offer is kept only while its target is online, alive, and the tick is still below
            // expires.
            if (target != null && target.method_5805() && server.method_3780() < entry.getValue().expires()) continue;
            // Removing through the iterator keeps the scan valid while the map shrinks.
            it.remove();
            var shooter = server.method_3760().method_14602(entry.getValue().shooter());
            // A target who has left gets no message, and in that case the shooter is not told
            // either.
            if (target != null) {
                target.method_7353(class_2561.method_43471("message.jcraft_sao.offer.timeout_self")
                        .method_27692(class_124.field_1080), true);
                tell(shooter, "message.jcraft_sao.offer.timeout", target);
            }
        }
    }

    /**
     * Null players are skipped, so callers can pass a shooter who may be offline.
     */
    private static void tell(@Nullable class_3222 player, String key, class_3222 argument) {
        if (player != null) player.method_7353(class_2561.method_43469(key, argument.method_5476())
                .method_27692(class_124.field_1076), true);
    }

    private ArrowOffers() {}
}
