/*
 * Carries a player's UUID and a combat on or off flag as a payload named by the path
 * toggle_combat; STREAM_CODEC routes it through encode and decode, which put the UUID before the
 * boolean.
 */
package com.galmelia.bettercombattoggler.network;

import com.galmelia.bettercombattoggler.BetterCombatToggler;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ToggleCombatPacket(UUID playerId, boolean enabled) implements CustomPacketPayload {

    public static final Type<ToggleCombatPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(BetterCombatToggler.MOD_ID, "toggle_combat")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleCombatPacket> STREAM_CODEC = StreamCodec.of(
        ToggleCombatPacket::encode,
        ToggleCombatPacket::decode
    );

    public static void encode(RegistryFriendlyByteBuf buf, ToggleCombatPacket packet) {
        buf.writeUUID(packet.playerId);
        buf.writeBoolean(packet.enabled);
    }

    public static ToggleCombatPacket decode(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readUUID takes the first bytes before
        // readBoolean, matching the order encode writes them; swapping the reads would misread the
        // stream.
        return new ToggleCombatPacket(buf.readUUID(), buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
