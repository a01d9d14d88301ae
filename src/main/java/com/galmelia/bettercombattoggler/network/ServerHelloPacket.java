/*
 * Defines the payload that carries one flag telling the receiver whether the mod is present; TYPE
 * names it by the mod's namespace and the path server_hello, and STREAM_CODEC sends it through
 * encode and decode as exactly one boolean.
 */
package com.galmelia.bettercombattoggler.network;

import com.galmelia.bettercombattoggler.BetterCombatToggler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Packet sent from server to client.
 * Tells the client whether the server has the mod.
 */
public record ServerHelloPacket(boolean modPresent) implements CustomPacketPayload {

    public static final Type<ServerHelloPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(BetterCombatToggler.MOD_ID, "server_hello")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ServerHelloPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> encode(buf, packet),
        buf -> decode(buf)
    );

    public static void encode(RegistryFriendlyByteBuf buf, ServerHelloPacket packet) {
        buf.writeBoolean(packet.modPresent);
    }

    public static ServerHelloPacket decode(RegistryFriendlyByteBuf buf) {
        // Reads the single boolean that encode writes, so both sides must keep the same field
        // order.
        return new ServerHelloPacket(buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
