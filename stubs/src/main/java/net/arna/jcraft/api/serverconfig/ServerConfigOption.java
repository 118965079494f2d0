// Stand-in for JCraft's server-config option base, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/** An option with a default and a current value; every option registers itself by id. The category only groups
 *  options in JCraft's config screen, which the stand-in does not have. */
public abstract class ServerConfigOption<T> {
    private static final Map<class_2960, ServerConfigOption<?>> OPTIONS = new LinkedHashMap<>();

    private final T defaultValue;
    private T value;

    protected ServerConfigOption(class_2960 id, class_2960 category, T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        if (OPTIONS.putIfAbsent(id, this) != null) throw new IllegalStateException("Duplicate server config option " + id);
    }

    public static ServerConfigOption<?> byId(class_2960 id) {
        return OPTIONS.get(id);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** Sets the value from its JSON form in the config file. */
    public abstract void read(JsonElement json);
}
