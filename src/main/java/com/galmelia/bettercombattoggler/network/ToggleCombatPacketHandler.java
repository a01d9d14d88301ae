/*
 * Applies a received combat toggle on the server by storing the sender's flag in
 * CombatToggleState.
 */
package com.galmelia.bettercombattoggler.network;

import com.galmelia.bettercombattoggler.CombatToggleState;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToggleCombatPacketHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ToggleCombatPacketHandler.class);

    public static void handlePacket(ToggleCombatPacket packet, IPayloadContext context) {
        // enqueueWork runs the body on the main game thread, not the network thread that delivered
        // the packet.
        context.enqueueWork(() -> {
            ServerPlayer player =
                (ServerPlayer) context.player();

            if (player == null) {
                LOGGER.warn("Received packet but player is null!");
                return;
            }

            // Keys the state by the sending connection's player UUID; the packet's playerId is not
            // used here.
            CombatToggleState.setServerState(player.getUUID(), packet.enabled());
        });
    }
}
