/*
 * Tracks on the client whether the connected server runs this mod, which decides if toggle packets
 * may be sent. Singleplayer always counts as having the mod. Otherwise the flag set through
 * setServerHasMod is used, and reset clears it on logout.
 */
package com.galmelia.bettercombattoggler;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModServerStatus {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModServerStatus.class);

    private static boolean serverHasMod = false;
    /**
     * Records that a report arrived. serverHasMod and canSendPackets do not read it.
     */
    private static boolean statusConfirmed = false;

    private ModServerStatus() {}

    public static void setServerHasMod(boolean hasMod) {
        LOGGER.info("Server mod status confirmed: {}", hasMod ? "present" : "absent");
        serverHasMod = hasMod;
        statusConfirmed = true;
    }

    public static boolean serverHasMod() {
        var mc = Minecraft.getInstance();
        var connection = mc.getConnection();

        // If we're in singleplayer, server always has the mod
        if (connection != null && mc.hasSingleplayerServer()) {
            return true;
        }

        // For multiplayer, return the status reported by the server
        return serverHasMod;
    }

    public static boolean isStatusConfirmed() {
        return statusConfirmed;
    }

    public static void reset() {
        LOGGER.info("Resetting server mod status");
        serverHasMod = false;
        statusConfirmed = false;
    }

    /**
     * Same answer as serverHasMod, with a debug log when the answer is false. For example,
     * multiplayer with no report yet gives false.
     */
    public static boolean canSendPackets() {
        boolean canSend = serverHasMod();
        if (!canSend) {
            LOGGER.debug("Cannot send packets - server doesn't have mod installed");
        }
        return canSend;
    }
}
