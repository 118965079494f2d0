package net.evrarex.sao.dev;

import dev.architectury.event.events.client.ClientTickEvent;

import net.evrarex.sao.SAO;
import net.evrarex.sao.client.ClientRitual;
import net.evrarex.sao.ritual.RitualStates;

/**
 * Development client hook: while a ritual phase is synced for the local player, logs
 * {@link ClientRitual#debug(float)} once a second of client ticks.
 */
public final class SAOAutoTest {

    private static int ticks;

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (mc.field_1724 == null || RitualStates.client(mc.field_1724.method_5628()) == null) return;
            if (++ticks % 20 == 0) SAO.LOGGER.info("ritual: {}", ClientRitual.debug(0));
        });
    }

    private SAOAutoTest() {}
}
