// Stand-in for NeoForge's PacketDistributor (the host loader): delivers a payload through its codec.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null || connection.serverPlayer() == null) {
            throw new IllegalStateException("The server does not know payload " + payload.type().id());
        }
        deliver(payload, true, connection.serverPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player and hands the payload straight to the client's player; NeoForge sends it
        // over that player's connection.
        deliver(payload, false, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for that direction");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        // Decodes and handles at once, in-process, unlike NeoForge's network delivery.
        registration.handler().handle(registration.codec().decode(buf), () -> receiver);
    }
}
