/*
 * Tests the /jcraft_sao_test command, which returns 1 on success and 0 on refusal, and the client
 * log printed while a ritual phase is synced.
 */
package net.evrarex.sao;

import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.ritual.RitualStates;
import org.junit.jupiter.api.Test;

class DevHooksTest {
    @Test
    void testCommandRunsFeverRequiemAndPierce() {
        var p = player();
        assertEquals(1, run(p, "/jcraft_sao_test fever"));
        assertEquals(12000, p.method_6112(SAOEffects.STAND_FEVER.get()).method_5584());
        assertEquals(1, run(p, "/jcraft_sao_test requiem"));
        assertTrue(p.method_6059(SAOEffects.REQUIEM_FEVER.get()));
        assertEquals(1, run(p, "/jcraft_sao_test pierce"));
        assertEquals(RitualStates.KNEEL, RitualStates.phase(p));
        // A second pierce while kneeling is refused with a chat message.
        assertEquals(0, run(p, "/jcraft_sao_test pierce"));
        assertEquals("The pierce was refused: you are not free for a ritual.", last(p.chat));
    }

    @Test
    void autoTestLogsOnceASecondWhileARitualPhaseIsSynced() {
        var local = GAME.player();
        SAONetwork.sendTo(local, new RitualPacket(local.method_5628(), RitualStates.PULL));
        // 40 ticks at one line a second give two lines while PULL is synced, and none after NONE.
        assertEquals(2, ritualLogs(40));
        SAONetwork.sendTo(local, new RitualPacket(local.method_5628(), RitualStates.NONE));
        assertEquals(0, ritualLogs(40));
    }

    private static int ritualLogs(int count) {
        PrintStream err = System.err;
        var out = new ByteArrayOutputStream();
        // System.err is restored in finally, so a failure while ticking cannot leave it
        // redirected.
        System.setErr(new PrintStream(out, true));
        try {
            ticks(count);
        } finally {
            System.setErr(err);
        }
        // Limit -1 keeps trailing empty pieces, so pieces minus one equals the number of markers
        // even when the output ends with one.
        return out.toString().split("ritual: tirar=", -1).length - 1;
    }
}
