// Stand-in for Fabric Loader's FabricLoader; written for this mod's tests, not Fabric's code.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.impl.ModCandidate;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The running loader's mods in load order (the Forge start fills it from mods.toml). */
    private final List<ModCandidate> mods = ModCandidate.discover();

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }

    /** A discovered mod, or one named in -Dstandin.mods (how a run switches the optional team mods on). */
    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(m -> m.id().equals(id))
                || Arrays.asList(System.getProperty("standin.mods", "").split(",")).contains(id);
    }

    public List<ModCandidate> mods() { return mods; }

    /** Instances of the classes the mods list under {@code key}, in mod load order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (ModCandidate mod : mods) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name + " of mod " + mod.id(), e);
                }
            }
        }
        return out;
    }
}
