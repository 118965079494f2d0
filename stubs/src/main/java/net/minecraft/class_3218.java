// Stand-in for Minecraft's ServerLevel (class_3218), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.impl.ModCandidate;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 {
    public record Sound(class_2960 id, class_3419 source, double x, double y, double z, float volume, float pitch) {}

    public record Particle(class_2960 type, class_2394 options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {}

    /** Sounds played and particles sent, kept so a run can read them. */
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_3215 chunkSource = new class_3215(this);

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer method_8503() { return server; }

    @Override public List<class_3222> method_18456() { return players; }

    public class_3215 method_14178() { return chunkSource; }

    public class_1928 method_8450() { return server.method_3767(); }

    @Override public class_1267 method_8407() { return server.getDifficulty(); }

    /** Adds a new entity unless an EntityEvent.ADD listener refuses it. */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (EntityEvent.ADD.invoker().add(entity, this).isFalse()) return false;
        if (!addEntity(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** An entity saved with the level comes back as the level loads: made from its NBT, with no fresh-spawn event. */
    @Nullable
    public class_1297 loadEntity(class_2487 tag) {
        class_1297 entity = class_1299.method_17842(tag, this, e -> e);
        if (entity == null) return null;
        // Forge raises its entity-join event (Architectury's ADD) for loaded entities too: the same path as a new one.
        if (ModCandidate.forge()) return method_8649(entity) ? entity : null;
        if (!addEntity(entity)) return null;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return entity;
    }

    public void addPlayer(class_3222 player) {
        if (!addEntity(player)) return;
        players.add(player);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(player, this);
    }

    public void removePlayer(class_3222 player) { removeEntity(player); }

    @Override
    public void removeEntity(class_1297 entity) {
        super.removeEntity(entity);
        players.remove(entity);
    }

    public <T extends class_2394> int method_14199(T options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new Particle(class_7923.field_41180.method_10221(options.method_10295()), options, x, y, z, count, dx, dy, dz, speed));
        // Sent to the players within 32 blocks, as the game does.
        class_2675 packet = new class_2675(options, x, y, z, dx, dy, dz, speed, count);
        for (class_3222 player : players) if (player.method_19538().method_1028(x, y, z) < 32 * 32) player.field_13987.method_14364(packet);
        return players.size();
    }

    @Override
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound,
            class_3419 source, float volume, float pitch) {
        sounds.add(new Sound(sound.getLocation(), source, x, y, z, volume, pitch));
    }

    /** Ends every player's sleep; called once all players have slept through the night. */
    public void method_23660() {
        for (class_3222 player : players) if (player.method_6113()) player.stopSleeping();
    }

    /** One tick: time, the night skipped once every player has slept 100 ticks, then the entities. */
    public void tick() {
        gameTime++;
        dayTime++;
        List<class_3222> awake = players.stream().filter(p -> !p.method_7325()).toList();
        if (!awake.isEmpty() && awake.stream().allMatch(p -> p.method_6113() && p.sleepTimer() >= 100)) {
            dayTime += 24000 - dayTime % 24000;
            method_23660();
        }
        tickEntities();
    }

    @Override
    protected void afterTick(class_1297 entity) {
        if (entity instanceof class_3222 player) TickEvent.PLAYER_POST.invoker().tick(player);
    }
}
