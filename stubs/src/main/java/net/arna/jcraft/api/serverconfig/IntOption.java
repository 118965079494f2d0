// Stand-in for JCraft's IntOption, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import net.minecraft.class_2960;

/** An integer option with a declared range; values are stored as given, readers clamp. */
public class IntOption extends ServerConfigOption<Integer> {
    private final int min, max;

    public IntOption(class_2960 id, class_2960 category, int defaultValue, int min, int max) {
        super(id, category, defaultValue);
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public void read(JsonElement json) {
        setValue(json.getAsInt());
    }
}
