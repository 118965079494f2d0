// Stand-in for Minecraft's Language (class_2477): the en_us.json files of every namespace on the classpath; written for this mod's tests; not the game's code.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class class_2477 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static class_2477 instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Reads only en_us.json, once, and a key found in several files keeps the last one read; the
     * game's client language follows the chosen language and reloads with resource packs.
     */
    private class_2477() {
        try {
            Enumeration<URL> roots = class_2477.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) load(roots.nextElement());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    /** The translation, or the key itself when there is none. */
    public String method_4679(String key) { return entries.getOrDefault(key, key); }

    private void load(URL root) throws IOException {
        if (root.getProtocol().equals("jar")) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            for (var e = jar.entries(); e.hasMoreElements(); ) {
                var entry = e.nextElement();
                if (LANG_FILE.matcher(entry.getName()).matches()) read(jar.getInputStream(entry));
            }
        } else if (root.getProtocol().equals("file")) {
            Path assets = Path.of(URI.create(root.toString()));
            try (Stream<Path> files = Files.list(assets)) {
                for (Path ns : (Iterable<Path>) files::iterator) {
                    Path lang = ns.resolve("lang/en_us.json");
                    if (Files.isRegularFile(lang)) read(Files.newInputStream(lang));
                }
            }
        }
    }

    private void read(InputStream in) throws IOException {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
