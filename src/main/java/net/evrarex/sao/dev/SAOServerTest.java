package net.evrarex.sao.dev;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.ritual.ArrowRitual;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Development test hooks: {@code /jcraft_sao_test fever|requiem|pierce} runs the mod's own entry
 * points on the calling player. Registered only in a development environment.
 */
public final class SAOServerTest {

    public static void register() {
        CommandRegistrationEvent.EVENT.register((d, ctx, env) -> d.register(class_2170.method_9247("jcraft_sao_test")
                .then(class_2170.method_9247("fever").executes(c -> {
                    Fever.infect(c.getSource().method_9207(), false);
                    return 1;
                }))
                .then(class_2170.method_9247("requiem").executes(c -> {
                    Fever.infect(c.getSource().method_9207(), true);
                    return 1;
                }))
                .then(class_2170.method_9247("pierce").executes(c -> {
                    var player = c.getSource().method_9207();
                    if (ArrowRitual.pierce(player, false)) return 1;
                    // A refused pierce starts nothing, so the player is told why nothing happened.
                    player.method_7353(class_2561.method_43471("message.jcraft_sao.test.pierce_refused")
                            .method_27692(class_124.field_1080), false);
                    return 0;
                }))));
    }

    private SAOServerTest() {}
}
