// Stand-in for the game's main class (the start command); not the game's or the loaders' code.
package net.fabricmc.loader.impl.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import dev.architectury.platform.Platform;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Launches the game, then runs each line of stdin as the player's chat command, with 20 ticks after each, until "stop". */
public final class StandInMain {
    private static class_3222 shown;
    private static int chatShown, actionBarShown;

    private StandInMain() {}

    public static void main(String[] args) throws IOException {
        StandInGame game = StandInGame.launch();
        System.out.println("Game started (" + (Platform.isDevelopmentEnvironment() ? "development, " : "")
                + System.getProperty("standin.loader", "fabric") + "); " + game.player().method_5477().getString() + " is online");
        game.ticks(20);
        printNew(game.player());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (line.isBlank()) continue;
            game.server.runCommand(game.player(), line.strip());
            printNew(game.player());
            for (int i = 0; i < 20; i++) {
                game.tick();
                printNew(game.player());
            }
        }
        game.stop();
    }

    /** Prints the player's chat and action-bar messages not printed yet. */
    private static void printNew(class_3222 player) {
        if (player != shown) {
            shown = player;
            chatShown = actionBarShown = 0;
        }
        chatShown = print("[chat] ", player.chat, chatShown);
        actionBarShown = print("[action bar] ", player.actionBar, actionBarShown);
    }

    private static int print(String prefix, List<class_2561> messages, int from) {
        for (int i = from; i < messages.size(); i++) System.out.println(prefix + messages.get(i).getString());
        return messages.size();
    }
}
