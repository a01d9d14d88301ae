package com.galmelia.bettercombattoggler.network;

import com.galmelia.bettercombattoggler.ModServerStatus;

import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles receiving the hello packet from the server.
 * Sets the ModServerStatus to indicate whether the server has the mod.
 */
public class ServerHelloPacketHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerHelloPacketHandler.class);

    public static void handlePacket(ServerHelloPacket packet, IPayloadContext context) {
        // Deferred to the main thread, so ModServerStatus is updated there rather than on the
        // network thread that decoded the packet.
        context.enqueueWork(() -> {
            LOGGER.info("=== SERVER HELLO RECEIVED ===");
            LOGGER.info("Server has mod: {}", packet.modPresent());

            ModServerStatus.setServerHasMod(packet.modPresent());
        });
    }
}
