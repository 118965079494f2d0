// Stand-in for JCraft's server config loader, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.arna.jcraft.api.serverconfig.ServerConfigOption;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public final class JServerConfig {
    private static final Logger LOGGER = LogUtils.getLogger();

    private JServerConfig() {}

    /** Reads config/jcraft-server.json under the server's run directory, {"option id": value}, and sets the options
     *  found; options the file does not name keep their values. */
    public static void load(MinecraftServer server) {
        Path file = server.getRunDirectory().resolve("config/jcraft-server.json");
        if (!Files.isRegularFile(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                class_2960 id = class_2960.method_12829(entry.getKey());
                ServerConfigOption<?> option = id == null ? null : ServerConfigOption.byId(id);
                if (option == null) LOGGER.warn("Unknown JCraft server config option {}", entry.getKey());
                else option.read(entry.getValue());
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Could not read {}", file, e);
        }
    }
}
