/*
 * Tests that awakening with the stand arrow spreads to the awakened player's teammates. It covers
 * scoreboard teams plus the teams, parties and guilds of FTBTeamsAPI, OpenPACServerAPI, PartyApi
 * and GuildApi. awaken uses an arrow from the main hand and waits 71 ticks for the awakening and
 * the spread. team makes a scoreboard team named after its leader, and AfterEach resets the
 * chances and switches set here.
 */
package net.evrarex.sao;

import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import earth.terrarium.argonauts.api.guild.GuildApi;
import earth.terrarium.argonauts.api.party.PartyApi;
import earth.terrarium.argonauts.common.handlers.base.members.Members;

import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_270;
import net.minecraft.class_3222;
import xaero.pac.common.server.api.OpenPACServerAPI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContagionTest {
    @AfterEach
    void reset() { SAOConfig.resetToDefaults(); }

    @Test
    void awakeningSpreadsToFreeStandlessTeammatesOfEveryTeamSource() {
        // One teammate per source, plus four who must not catch it: invited (party member added
        // with false), stranger (no team), armed (already has a stand type) and sealed
        // (STANDLESS).
        class_3222 leader = player(), vanilla = player(), ftb = player(), opac = player(), party = player(), guild = player(),
                invited = player(), stranger = player(), armed = player(), sealed = player();
        team(leader, vanilla, armed, sealed);
        FTBTeamsAPI.api().loadManager().createTeam(true, leader.method_5667(), ftb.method_5667());
        OpenPACServerAPI.get(server()).getPartyManager().createParty(leader.method_5667(), opac.method_5667());
        Members<?> members = PartyApi.API.create().members();
        members.add(leader.method_7334(), true);
        members.add(party.method_7334(), true);
        members.add(invited.method_7334(), false);
        GuildApi.API.create().members().add(leader.method_7334(), true);
        // The guild is fetched through the leader, so the leader joins it before guild is added.
        GuildApi.API.get(leader).members().add(guild.method_7334(), true);
        StandType own = JStandTypeRegistry.MAGICIANS_RED.get();
        JComponentPlatformUtils.getStandComponent(armed).setType(own);
        sealed.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 200, 0, false, false, false));
        // Both chances at 100 make the spread and its fever certain.
        SAOConfig.CONTAGION_CHANCE.setValue(100);
        SAOConfig.CONTAGION_FEVER_CHANCE.setValue(100);
        awaken(leader);
        for (class_3222 mate : new class_3222[] {vanilla, ftb, opac, party, guild}) {
            assertNotNull(JUtils.getStand(mate), mate.method_5820());
            assertEquals("The awakening spread to you...", last(mate.chat));
            assertTrue(mate.method_6059(SAOEffects.STAND_FEVER.get()));
        }
        // armed keeps its own type and gains no summoned stand.
        for (class_3222 other : new class_3222[] {invited, stranger, sealed}) assertNull(type(other), other.method_5820());
        assertSame(own, type(armed));
        assertNull(JUtils.getStand(armed));
    }

    @Test
    void noSpreadAtZeroChanceOrWhenOff() {
        class_3222 leader = player(), mate = player(), leader2 = player(), mate2 = player();
        team(leader, mate);
        team(leader2, mate2);
        // At chance 0 only the leader awakens. At 100 with TEAM_CONTAGION off, a fresh pair shows
        // that the switch alone stops the spread.
        SAOConfig.CONTAGION_CHANCE.setValue(0);
        awaken(leader);
        assertNotNull(type(leader));
        assertNull(type(mate));
        SAOConfig.CONTAGION_CHANCE.setValue(100);
        SAOConfig.TEAM_CONTAGION.setValue(false);
        awaken(leader2);
        assertNull(type(mate2));
    }

    private static StandType type(class_3222 player) {
        return JComponentPlatformUtils.getStandComponent(player).getType();
    }

    private static void team(class_3222 leader, class_3222... mates) {
        // The leader joins its own team like any mate.
        class_270 team = server().method_3845().addPlayerTeam(leader.method_5820());
        server().method_3845().addPlayerToTeam(leader.method_5820(), team);
        for (class_3222 mate : mates) server().method_3845().addPlayerToTeam(mate.method_5820(), team);
    }

    private static void awaken(class_3222 player) {
        // 71 ticks after the use, the awakening and any spread have finished.
        hold(player, JItemRegistry.STAND_ARROW.get(), 1);
        player.useItem(class_1268.field_5808);
        ticks(71);
    }
}
