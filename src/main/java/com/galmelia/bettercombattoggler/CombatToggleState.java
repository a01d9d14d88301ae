/*
 * Keeps per-player combat flags in two maps, one per logical side, both keyed by UUID. Readers
 * pick a map from the player's level, and writers name the side explicitly. In singleplayer,
 * server and client therefore keep separate entries for the same UUID.
 */
package com.galmelia.bettercombattoggler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CombatToggleState {

    private static final Logger LOGGER = LoggerFactory.getLogger(CombatToggleState.class);

    /**
     * ConcurrentHashMap allows reads and writes from different threads without external locking.
     */
    private static final Map<UUID, Boolean> SERVER_STATE = new ConcurrentHashMap<>();

    private static final Map<UUID, Boolean> CLIENT_STATE = new ConcurrentHashMap<>();

    private CombatToggleState() {}

    /**
     * Picks the map by player.level().isClientSide(). A UUID with no entry counts as enabled
     * (true), so a player never set is treated as having combat on.
     */
    public static boolean isEnabled(Player player) {
        boolean isClientSide = player.level().isClientSide();
        boolean result;

        if (!isClientSide) {
            result = SERVER_STATE.getOrDefault(player.getUUID(), true);
            LOGGER.debug("isEnabled() called on SERVER side for {}: {} (SERVER_STATE has: {})",
                    player.getName().getString(), result, SERVER_STATE.containsKey(player.getUUID()));
        } else {
            result = CLIENT_STATE.getOrDefault(player.getUUID(), true);
            LOGGER.debug("isEnabled() called on CLIENT side for {}: {} (CLIENT_STATE has: {})",
                    player.getName().getString(), result, CLIENT_STATE.containsKey(player.getUUID()));
        }

        return result;
    }

    public static void setServerState(UUID playerId, boolean enabled) {
        LOGGER.info("Setting SERVER_STATE for {}: {}", playerId, enabled);
        SERVER_STATE.put(playerId, enabled);
    }

    /**
     * put replaces any earlier value, so repeated calls keep only the last state.
     */
    public static void setClientState(UUID playerId, boolean enabled) {
        LOGGER.info("Setting CLIENT_STATE for {}: {}", playerId, enabled);
        CLIENT_STATE.put(playerId, enabled);
    }
}
