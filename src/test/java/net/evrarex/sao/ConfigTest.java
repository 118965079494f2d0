/*
 * Tests SAOConfig options through JCraft's server config loader and through percentage rolls; each
 * test restores defaults in finally.
 */
package net.evrarex.sao;

import static net.evrarex.sao.SAOConfig.*;
import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.api.serverconfig.ServerConfigOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void jcraftConfigLoadResetsThenReadsTheFileClamped() throws Exception {
        var p = player();
        var options = new ArrayList<ServerConfigOption<?>>();
        // Every public field must be a config option or the cast fails. Ints move to default+1 and
        // booleans flip, so any value back at its default proves load reset it.
        for (var f : SAOConfig.class.getFields()) {
            if (f.get(null) instanceof IntOption o) o.setValue(o.getDefaultValue() + 1);
            if (f.get(null) instanceof BooleanOption o) o.setValue(!o.getDefaultValue());
            options.add((ServerConfigOption<?>) f.get(null));
        }
        var dir = server().getRunDirectory().resolve("config");
        // Only a directory this test created is deleted afterwards.
        boolean made = !Files.isDirectory(dir);
        var file = Files.createDirectories(dir).resolve("jcraft-server.json");
        Files.writeString(file, "{\"jcraft_sao:fever_minutes\": 90, \"jcraft_sao:fever_chance\": -5, \"jcraft_sao:accept_seconds\": 1}");
        try {
            JServerConfig.load(server());
            options.removeAll(List.of(FEVER_MINUTES, FEVER_CHANCE, ACCEPT_SECONDS));
            options.forEach(o -> assertEquals(o.getDefaultValue(), o.getValue()));
            // Clamped as asserted: 1 rises to 5, -5 to 0 and 90 to 60, and the fever command then
            // lasts 60 × 1200 = 72000 ticks.
            assertEquals(5, get(ACCEPT_SECONDS));
            assertEquals(0, get(FEVER_CHANCE));
            assertEquals(60, get(FEVER_MINUTES));
            run(p, "/jcraft_sao_test fever");
            assertEquals(72000, p.method_6112(SAOEffects.STAND_FEVER.get()).method_5584());
        } finally {
            Files.delete(file);
            if (made) Files.delete(dir);
            resetToDefaults();
        }
    }

    @Test
    void chanceOptionsRollAsPercentages() {
        // Seed 7 keeps the counts repeatable. Of 2000 rolls, 0% and 100% must give exactly 0 and
        // 2000 (percent × 20), and 30% must land within 100 of 600.
        var random = class_5819.method_43049(7);
        try {
            for (int percent : new int[] {0, 30, 100}) {
                FEVER_CHANCE.setValue(percent);
                int hits = 0;
                for (int i = 0; i < 2000; i++) if (roll(FEVER_CHANCE, random)) hits++;
                assertEquals(percent * 20, hits, percent == 30 ? 100 : 0);
            }
        } finally {
            resetToDefaults();
        }
    }
}
