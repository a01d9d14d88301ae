// Stand-in for Minecraft's client connection (the host game): it knows its server end.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/**
 * serverPlayer is this client's player at the server end when that server runs the mod, and
 * null on a server without it.
 */
public record ClientPacketListener(ServerPlayer serverPlayer) {
}
