/*
 * Each packet record supplies the encode, decode and handle methods that register binds to the
 * shared channel, and server code then sends through sendToTrackingAndSelf or sendTo. register has
 * to have run on both sides before a packet class is sent, since the channel only knows the
 * classes registered on it.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkChannel;
import dev.architectury.networking.NetworkManager;

import net.evrarex.sao.SAO;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The mod's single network channel. */
public final class SAONetwork {

    public static final NetworkChannel CHANNEL = NetworkChannel.create(SAO.id("main"));

    /** Registers every packet on the channel; runs on client and server alike. */
    public static void register() {
        CHANNEL.register(FeverStatePacket.class, FeverStatePacket::encode,
                FeverStatePacket::decode, FeverStatePacket::handle);
        CHANNEL.register(RitualPacket.class, RitualPacket::encode,
                RitualPacket::decode, RitualPacket::handle);
        CHANNEL.register(PlayerAnimPacket.class, PlayerAnimPacket::encode,
                PlayerAnimPacket::decode, PlayerAnimPacket::handle);
        CHANNEL.register(MobScenePacket.class, MobScenePacket::encode,
                MobScenePacket::decode, MobScenePacket::handle);
        CHANNEL.register(EvolutionFxPacket.class, EvolutionFxPacket::encode,
                EvolutionFxPacket::decode, EvolutionFxPacket::handle);
        CHANNEL.register(StandEmergePacket.class, StandEmergePacket::encode,
                StandEmergePacket::decode, StandEmergePacket::handle);
        CHANNEL.register(GerFxPacket.class, GerFxPacket::encode,
                GerFxPacket::decode, GerFxPacket::handle);
    }

    /** Sends to everyone tracking {@code entity}, and to the entity itself if it is a player. */
    public static void sendToTrackingAndSelf(class_1297 entity, Object packet) {
        // On a level that is not a class_3218, nothing is sent.
        if (entity.method_37908() instanceof class_3218 level) {
            // The payload is built once for S2C and handed to the chunk source, which delivers it
            // to the recipients.
            var payload =
                    CHANNEL.toPacket(NetworkManager.Side.S2C, packet);
            level.method_14178().method_18751(entity, payload);
        }
    }

    public static void sendTo(class_3222 player, Object packet) {
        CHANNEL.sendToPlayer(player, packet);
    }

    /**
     * The class holds only statics, and the private constructor blocks instances.
     */
    private SAONetwork() {}
}
