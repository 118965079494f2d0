// Stand-in for PlayerAnimator's PlayerAnimationRegistry, written for this mod's tests; not PlayerAnimator's code.
// Animation format of this stand-in: the classpath file assets/<namespace>/player_animation/<path>.json holds one
// JSON object {"name": "arrow_pull", "length": 20, "loop": false}: "name" (defaults to the id's path), "length" in
// client ticks (defaults to 0, an animation that ends at once) and "loop" (defaults to false; a looping animation
// stays active until replaced). Other fields are ignored.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;

public final class PlayerAnimationRegistry {
    private static final Map<class_2960, Optional<KeyframeAnimation>> CACHE = new ConcurrentHashMap<>();

    private PlayerAnimationRegistry() {}

    /** The animation with this id, or null when no file exists for it. */
    public static KeyframeAnimation getAnimation(class_2960 id) {
        return CACHE.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<KeyframeAnimation> load(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/player_animation/" + id.method_12832() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new KeyframeAnimation(
                    json.has("name") ? json.get("name").getAsString() : id.method_12832(),
                    json.has("length") ? json.get("length").getAsInt() : 0,
                    json.has("loop") && json.get("loop").getAsBoolean()));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read player animation " + path, e);
        }
    }
}
