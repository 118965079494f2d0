// Stand-in for Minecraft's CommandSourceStack (class_2168), written for this mod's tests; not the game's code.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Who runs a command: a player, or the console when there is no entity. */
public class class_2168 {
    private static final Logger CONSOLE = LoggerFactory.getLogger("Console");
    @Nullable private final class_1297 entity;

    public class_2168(@Nullable class_1297 entity) { this.entity = entity; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void method_9213(class_2561 message) {
        if (entity instanceof class_3222 player) player.method_43496(message);
        else CONSOLE.warn(message.getString());
    }
}
