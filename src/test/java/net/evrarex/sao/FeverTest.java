/*
 * Tests the stand fever's stages, what viewers are sent and fainting. It also covers the requiem
 * fever, with Silver Chariot Requiem's rampages and blackouts. Server state is read with
 * FeverStates.get, client state with FeverStates.CLIENT, and packets decodes the FeverStatePackets
 * a player received. AfterEach resets the config, and each test removes the fevers it starts.
 */
package net.evrarex.sao;

import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.network.FeverStatePacket;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.support.TestGame;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FeverTest {
    @AfterEach
    void reset() {
        SAOConfig.resetToDefaults();
    }

    @Test
    void feverWorsensThroughThreeStagesAndReachesViewers() {
        class_3222 p = player(), viewer = player();
        // A 2 minute fever is 2400 ticks, in thirds: stage 1 until 799, stage 2 from 800, stage 3
        // from 1600, and stage 0 recorded once it ends at 2400. Fainting is off, so stage 3 runs
        // uninterrupted.
        SAOConfig.FEVER_MINUTES.setValue(2);
        SAOConfig.FAINTING.setValue(false);
        setStand(p, JStandTypeRegistry.STAR_PLATINUM.get());
        // A stand is summoned first, so its loss in stage 3 can be checked.
        StandEntity<?, ?> stand = JCraft.summon(level(), p);
        int sounds = level().sounds.size();
        run(p, "/jcraft_sao_test fever");
        int[] stages = new int[2401];
        for (int elapsed = 1; elapsed <= 2400; elapsed++) {
            ticks(1);
            FeverStates.View view = FeverStates.get(p);
            stages[elapsed] = view == null ? 0 : view.stage();
            boolean weak = p.method_6059(class_1294.field_5911);
            // Effect field_5911 starts exactly with stage 3, checked one tick either side, and the
            // client view already shows stage 3 on that tick.
            if (elapsed == 1599 || elapsed == 1600) assertEquals(elapsed == 1600, weak);
            if (elapsed == 1600) assertEquals(3, FeverStates.CLIENT.get(p.method_5628()).stage());
            // The stand survives at 1350, but by 2250 it is gone and STANDLESS is applied.
            if (elapsed == 1350) assertFalse(stand.method_31481());
            if (elapsed == 2250) assertTrue(stand.method_31481() && p.method_6059(JStatusRegistry.STANDLESS.get()));
        }
        assertArrayEquals(new int[] {1, 1, 2, 2, 3, 3, 0}, new int[] {stages[1], stages[799], stages[800],
                stages[1599], stages[1600], stages[2399], stages[2400]});
        // coughs at elapsed 900, 1500 and 2100; the one at 300 falls in stage 1
        assertEquals(3, level().sounds.subList(sounds, level().sounds.size()).stream()
                .filter(s -> s.id().equals(SAOSounds.COUGH.get().getLocation()) && s.x() == p.method_23317()).count());
        // 100 more ticks let the final packets go out. About 62 reach the viewer, the first at
        // stage 1 and the only stage-0 one last. The sick player got the same list, and both views
        // are then empty.
        ticks(100);
        List<FeverStatePacket> got = packets(viewer, p);
        assertEquals(62, got.size(), 2);
        assertEquals(1, got.get(0).stage());
        assertEquals(List.of(0), got.stream().filter(f -> f.stage() == 0).map(FeverStatePacket::stage).toList());
        assertEquals(0, got.get(got.size() - 1).stage());
        assertEquals(packets(p, p), got);
        assertNull(FeverStates.get(p));
        assertNull(FeverStates.CLIENT.get(p.method_5628()));
    }

    @Test
    void faintsAtStageThreeWhenCalm() {
        List<class_3222> sick = Stream.generate(TestGame::player).limit(5).toList();
        SAOConfig.FEVER_MINUTES.setValue(60);
        // given as a plain effect, the fever runs over the configured 72000 ticks: 24000 left is stage 3
        sick.forEach(p -> p.method_6092(new class_1293(SAOEffects.STAND_FEVER.get(), 24000, 0, false, false, true)));
        // Waits up to 6000 ticks for any of the five to faint. That player is in stage 3, has
        // effect field_5909 at amplifier 6, and its last packet carries exactly the FAINT flags.
        for (int t = 0; t < 6000 && sick.stream().noneMatch(FeverStates::isFainting); t++) ticks(1);
        class_3222 p = sick.stream().filter(FeverStates::isFainting).findFirst().orElseThrow();
        assertEquals(3, FeverStates.get(p).stage());
        assertEquals(6, p.method_6112(class_1294.field_5909).method_5578());
        List<FeverStatePacket> got = packets(p, p);
        assertEquals(FeverStates.FAINT, got.get(got.size() - 1).flags());
        sick.forEach(s -> s.method_6016(SAOEffects.STAND_FEVER.get()));
    }

    @Test
    void requiemFeverReplacesThePlainOneAndBlocksIt() {
        class_3222 p = player();
        // requiem replaces the plain fever, and the plain one given after it does not return.
        run(p, "/jcraft_sao_test fever");
        run(p, "/jcraft_sao_test requiem");
        run(p, "/jcraft_sao_test fever");
        ticks(1);
        assertFalse(p.method_6059(SAOEffects.STAND_FEVER.get()));
        assertTrue(p.method_6059(SAOEffects.REQUIEM_FEVER.get()) && FeverStates.get(p).requiem());
        p.method_6016(SAOEffects.REQUIEM_FEVER.get());
    }

    @Test
    void silverChariotRequiemBringsRampagesAndBlackouts() {
        class_3222 p = player(), q = player(), other = player(), pTarget = player(), qTarget = player();
        // Targets beside p and q, 4 and 2 blocks along x.
        pTarget.method_5814(p.method_23317() + 4, 64, p.method_23321());
        qTarget.method_5814(q.method_23317() + 2, 64, q.method_23321());
        SAOConfig.FEVER_MINUTES.setValue(2);
        setStand(other, JStandTypeRegistry.STAR_PLATINUM.get());
        setStand(p, JStandTypeRegistry.SILVER_CHARIOT.get());
        ticks(1);
        // other switches to SILVER_CHARIOT_REQUIEM from another stand and gets no requiem fever;
        // p, switching from SILVER_CHARIOT, does.
        setStand(other, JStandTypeRegistry.SILVER_CHARIOT_REQUIEM.get());
        ticks(1);
        assertFalse(other.method_6059(SAOEffects.REQUIEM_FEVER.get()));
        setStand(other, null);
        setStand(p, JStandTypeRegistry.SILVER_CHARIOT_REQUIEM.get());
        run(q, "/jcraft_sao_test requiem");
        ticks(1);
        assertTrue(p.method_6059(SAOEffects.REQUIEM_FEVER.get()));
        // p's rampage starts at its elapsed 600, one tick after q's
        ticks(605);
        // Five ticks into p's rampage, the stand is out at full alpha override and close to
        // pTarget, with method_5858 below 4.
        StandEntity<?, ?> stand = JUtils.getStand(p);
        assertNotNull(stand);
        assertEquals(1f, stand.getAlphaOverride());
        assertTrue(stand.method_5858(pTarget) < 4);
        // 60 ticks on, the rampage stand is unsummoned and removed, and both targets have lost
        // health.
        ticks(60);
        assertNull(JUtils.getStand(p));
        assertTrue(stand.method_31481());
        // hits knock the targets out of reach, so only the first few land
        assertTrue(pTarget.method_6032() < 18 && qTarget.method_6032() < 18);
        // 535 ticks later both have BLACKOUT, and p's has ended 20 ticks after that.
        ticks(535);
        assertTrue(FeverStates.get(p).has(FeverStates.BLACKOUT) && FeverStates.get(q).has(FeverStates.BLACKOUT));
        ticks(20);
        assertFalse(FeverStates.get(p).has(FeverStates.BLACKOUT));
        setStand(p, null);
        p.method_6016(SAOEffects.REQUIEM_FEVER.get());
        q.method_6016(SAOEffects.REQUIEM_FEVER.get());
    }

    private static void setStand(class_3222 player, StandType type) {
        JComponentPlatformUtils.getStandComponent(player).setType(type);
    }

    /** The FeverStatePackets about {@code of} that {@code viewer} was sent (index 0 on the channel). */
    private static List<FeverStatePacket> packets(class_3222 viewer, class_3222 of) {
        List<FeverStatePacket> out = new ArrayList<>();
        for (class_2596<?> packet : viewer.field_13987.sent) {
            // Only payloads on SAO's main channel count; reading a duplicate leaves the recorded
            // buffer's read position untouched.
            if (!(packet instanceof class_2658 payload) || !payload.id().equals(SAO.id("main"))) continue;
            class_2540 buf = new class_2540(payload.data().duplicate());
            // Packets with another leading index on the channel are skipped before decoding.
            if (buf.method_10816() != 0) continue;
            FeverStatePacket fever = FeverStatePacket.decode(buf);
            if (fever.entityId() == of.method_5628()) out.add(fever);
        }
        return out;
    }
}
