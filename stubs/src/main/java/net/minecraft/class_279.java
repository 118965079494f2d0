// Stand-in for Minecraft's PostChain (class_279), written for this mod's tests; not the game's code.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** A post effect read from its JSON definition; the stand-in draws nothing with it. */
public class class_279 {
    private final String name;

    public class_279(class_3298 resource, class_2960 id) throws IOException {
        this.name = id.toString();
        try (Reader in = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            // A definition that is not a JSON object fails the load.
            JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public String method_1260() {
        return name;
    }
}
