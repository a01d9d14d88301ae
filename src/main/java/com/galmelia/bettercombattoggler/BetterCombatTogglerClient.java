/*
 * Runs the client side of the toggle. It registers a key binding, reapplies the saved combat flag
 * once per connection on the first tick that has a player, and flips the flag on each key press. A
 * toggle is sent to the server only when ModServerStatus says packets can go. It is then mirrored
 * into CombatToggleState, the config file and the BetterCombat client switches, with a short
 * on-screen notice.
 */
package com.galmelia.bettercombattoggler;

import com.galmelia.bettercombattoggler.config.CombatTogglerConfig;
import com.galmelia.bettercombattoggler.network.ToggleCombatPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.bettercombat.client.BetterCombatClientMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BetterCombatTogglerClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(BetterCombatTogglerClient.class);
    /**
     * Stays null until key registration runs, so the tick handler returns early before then.
     */
    public static KeyMapping TOGGLE_KEY;
    /**
     * Marks whether the saved state has been applied for the current connection. Login and logout
     * both clear it, so the next tick with a player applies it again.
     */
    private static boolean configLoaded = false;

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(BetterCombatTogglerClient::onRegisterKeys);
        NeoForge.EVENT_BUS.addListener(BetterCombatTogglerClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(BetterCombatTogglerClient::onPlayerLogout);
        NeoForge.EVENT_BUS.addListener(BetterCombatTogglerClient::onPlayerLogin);
    }

    private static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        LOGGER.info("Player joined - resetting config load state");
        configLoaded = false;

    }

    private static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        configLoaded = false;
        // Clears the multiplayer mod flag so a later server without the mod is not sent packets.
        ModServerStatus.reset(); // Reset server mod status
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Bound to K by default. The translation keys name the binding and its category in the
        // controls screen.
        TOGGLE_KEY = new KeyMapping(
                "key.bettercombattoggler.toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_K,
                "key.categories.bettercombattoggler"
        );
        event.register(TOGGLE_KEY);
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();

        // Before a world is joined there is no player whose UUID can key the state.
        if (mc.player == null || TOGGLE_KEY == null) {
            return;
        }

        if (!configLoaded) {
            // The flag is set before loading, so the load runs at most once per connection.
            configLoaded = true;

            CombatTogglerConfig.loadConfig();
            boolean configState = CombatTogglerConfig.isCombatEnabled();

            LOGGER.info("=== PLAYER JOINED SERVER ===");
            LOGGER.info("Loading Better Combat state from config: {}", configState);

            CombatToggleState.setClientState(mc.player.getUUID(), configState);
            BetterCombatClientMod.ENABLED = configState;
            // Sweep particles are shown only when BetterCombat is off. For example, state true
            // gives particles false.
            BetterCombatClientMod.config.isSweepingParticleEnabled = !configState;

            // Without this check a packet would go to a server that has no such channel. In that
            // case the state is applied locally only.
            if (ModServerStatus.canSendPackets()) {
                LOGGER.info("Sending sync packet to server with state: {}", configState);
                PacketDistributor.sendToServer(new ToggleCombatPacket(mc.player.getUUID(), configState));
            } else {
                LOGGER.info("Server doesn't have mod, skipping packet send");
            }
        }

        // Drains every press queued since the last tick. For example, two presses in one tick flip
        // true to false and back to true.
        while (TOGGLE_KEY.consumeClick()) {
            // The player's level is client side, so this reads CLIENT_STATE, defaulting to true.
            boolean currentState = CombatToggleState.isEnabled(mc.player);
            boolean newState = !currentState;

            LOGGER.info("=== TOGGLE PRESSED ===");
            LOGGER.info("Current state: {}, New state: {}", currentState, newState);

            if (ModServerStatus.canSendPackets()) {
                try {
                    PacketDistributor.sendToServer(new ToggleCombatPacket(mc.player.getUUID(), newState));
                    LOGGER.info("Sent toggle packet to server");
                } catch (Exception e) {
                    LOGGER.error("Failed to send packet to server", e);
                    mc.player.displayClientMessage(
                            Component.literal("§cFailed to send toggle to server!"),
                            true
                    );
                    // Skips the local update when sending throws, so the client does not change
                    // state while the server has not been told.
                    continue;
                }
            } else {
                LOGGER.info("Server doesn't have mod - using client-only mode");
            }

            CombatToggleState.setClientState(mc.player.getUUID(), newState);
            // Also writes the config file, so the choice survives restarts and is picked up at the
            // next login.
            CombatTogglerConfig.setCombatEnabled(newState);
            BetterCombatClientMod.ENABLED = newState;
            BetterCombatClientMod.config.isSweepingParticleEnabled = !newState;

            LOGGER.info("Setting BetterCombat sweep particles to: {}", !newState);

            String status = newState ? "§aEnabled" : "§cDisabled";
            // The suffix appears only when no packets can be sent, marking that the change affects
            // this client alone.
            String mode = ModServerStatus.canSendPackets() ? "" : " §7(Client-Only)";

            mc.player.displayClientMessage(
                    Component.literal("§6Better Combat: " + status + mode),
                    true
            );
        }
    }
}
