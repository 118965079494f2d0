package net.evrarex.sao.support;

import java.util.List;
import java.util.function.Supplier;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;

import net.evrarex.sao.SAOConfig;
import net.fabricmc.loader.impl.game.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The stand-in game, launched once per test JVM the way the loader starts it, and small helpers for the tests. */
public final class TestGame {
    public static final StandInGame GAME = StandInGame.launch();
    private static int players;

    public static MinecraftServer server() { return GAME.server; }

    public static class_3218 level() { return GAME.server.method_30002(); }

    /** A new server-side player standing on the ground, 40 blocks from every other test player. */
    public static class_3222 player() {
        class_3222 player = GAME.server.joinPlayer("P" + ++players);
        player.method_5814(40 * players, 64, 40);
        SAOConfig.resetToDefaults();
        return player;
    }

    public static void ticks(int count) { GAME.ticks(count); }

    public static int run(class_3222 player, String command) { return GAME.server.runCommand(player, command); }

    public static class_1799 hold(class_3222 player, class_1935 item, int count) {
        class_1799 stack = new class_1799(item, count);
        player.method_6122(class_1268.field_5808, stack);
        return stack;
    }

    public static <T extends class_1297> T spawn(class_1299<T> type, class_3222 near, double dx, double dz) {
        T entity = type.method_5883(level());
        entity.method_5808(near.method_23317() + dx, 64, near.method_23321() + dz, 0, 0);
        level().method_8649(entity);
        return entity;
    }

    public static CommonStandComponent stands(class_1309 entity) { return JComponentPlatformUtils.getStandComponent(entity); }

    /** A new player with that Stand, summoned. */
    public static class_3222 standUser(Supplier<StandType> type) {
        class_3222 player = player();
        stands(player).setType(type.get());
        JCraft.summon(level(), player);
        return player;
    }

    /** Quits the player and frees the (possibly exclusive) Stand it holds. */
    public static void leave(class_3222 player) {
        GAME.server.method_3760().remove(player);
        stands(player).setType(null);
    }

    /** How many of the item the player's inventory holds. */
    public static int count(class_3222 player, Supplier<? extends class_1792> item) {
        int n = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() == item.get()) n += player.method_31548().method_5438(i).method_7947();
        }
        return n;
    }

    /** The text of the last message in a list, or "" when there is none. */
    public static String last(List<class_2561> messages) {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    private TestGame() {}
}
