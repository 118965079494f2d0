// Stand-in for JCraft's BooleanOption, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;

import net.minecraft.class_2960;

public class BooleanOption extends ServerConfigOption<Boolean> {
    public BooleanOption(class_2960 id, class_2960 category, boolean defaultValue) {
        super(id, category, defaultValue);
    }

    @Override
    public void read(JsonElement json) {
        setValue(json.getAsBoolean());
    }
}
