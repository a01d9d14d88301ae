/*
 * Drives the mod end to end through ExampleHost: the mod is started once per class, then each test
 * writes a config file, plays joins, key presses, ticks, attacks and logouts, and checks the
 * toggle on the client and server players, ModServerStatus, Better Combat's client flags and the
 * saved file. Minecraft, the payload and key registrations and the config file outlive a single
 * test, so each test first logs out any player and deletes the file. Messages the player sees are
 * read from captured standard output.
 */
package com.galmelia.bettercombattoggler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.galmelia.bettercombattoggler.config.CombatTogglerConfig;
import com.galmelia.bettercombattoggler.network.ServerHelloPacket;
import com.galmelia.bettercombattoggler.network.ToggleCombatPacket;
import com.google.gson.JsonParser;

import example.ExampleHost;
import net.bettercombat.api.AttackHand;
import net.bettercombat.client.BetterCombatClientMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The mod is constructed once, as the game does, and each test plays joins, ticks, presses and
 * attacks through it. Surefire runs these in target/run, where config/ is written.
 */
class BetterCombatTogglerTest {
    /**
     * Relative, so it resolves against the working directory, the same place the mod reads and
     * saves.
     */
    private static final Path CONFIG = Path.of("config/bettercombattoggler/config.json");
    /**
     * A single instance whose player and connection carry over from one test to the next.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void startTheMod() throws Exception {
        // Run once, since the mod's registrations land in static maps and lists that every test
        // then shares.
        ExampleHost.start();
    }

    @BeforeEach
    void leaveAndForgetTheConfig() throws Exception {
        // Only a test that joined leaves a player; logging out posts the logging-out event and
        // clears player and connection, so each test starts disconnected.
        if (MC.player != null) {
            ExampleHost.play("logout");
        }
        // A test that writes no config sees how the mod handles a missing file.
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void startRegistersBothPayloadsAndTheKeyOnK() {
        // The toggle travels client to server and the hello server to client, so only the first is
        // registered with toServer true.
        assertTrue(PayloadRegistrar.REGISTERED.get(ToggleCombatPacket.TYPE).toServer());
        assertFalse(PayloadRegistrar.REGISTERED.get(ServerHelloPacket.TYPE).toServer());
        // The click queues one press on each mapping bound to K.
        KeyMapping.click(GLFW.GLFW_KEY_K);
        // Consuming the press also keeps it from toggling during a later test's first tick.
        assertTrue(BetterCombatTogglerClient.TOGGLE_KEY.consumeClick());
    }

    @Test
    void joiningAModdedServerSeedsItAndTheFirstTickAppliesAndSendsTheClientConfig() throws Exception {
        // Checked before any tick: the server side has already been set from the config at its
        // login.
        writeConfig("{\"combatEnabled\": false}");
        ExampleHost.join("modded");
        assertFalse(CombatToggleState.isEnabled(serverPlayer()));
        // The hello is delivered at once during join, so the status is confirmed without a tick.
        assertTrue(ModServerStatus.isStatusConfirmed() && ModServerStatus.serverHasMod());

        // A real server reads its own game folder; a client config that differs shows the send.
        writeConfig("{\"combatEnabled\": true}");
        // The first tick after joining applies the client config and sends it to the server.
        ExampleHost.tick();
        assertTrue(CombatToggleState.isEnabled(MC.player));
        assertTrue(CombatToggleState.isEnabled(serverPlayer()));
        // With combat on, Better Combat is enabled and sweeping particles are off; the disabled
        // case below shows true and true.
        assertTrue(BetterCombatClientMod.ENABLED);
        assertFalse(BetterCombatClientMod.config.isSweepingParticleEnabled);
    }

    @Test
    void eachPressFlipsBothSidesSavesTheConfigAndShowsTheState() throws Exception {
        writeConfig("{\"combatEnabled\": true}");
        ExampleHost.play("modded");

        // played clicks K and ticks; the action bar line has its formatting codes stripped, so
        // plain text matches.
        assertTrue(played("press").contains("[action bar] Better Combat: Disabled\n"));
        assertFalse(CombatToggleState.isEnabled(MC.player));
        assertFalse(CombatToggleState.isEnabled(serverPlayer()));
        // Reads the file back, showing the press was saved, not just applied.
        assertFalse(savedState());
        assertFalse(BetterCombatClientMod.ENABLED);
        assertTrue(BetterCombatClientMod.config.isSweepingParticleEnabled);

        assertTrue(played("press").contains("[action bar] Better Combat: Enabled\n"));
        assertTrue(CombatToggleState.isEnabled(serverPlayer()));
        assertTrue(savedState());
    }

    @Test
    void attacksAreNullWhileDisabledAndRunAsUsualOtherwiseOnEachSide() throws Exception {
        writeConfig("{\"combatEnabled\": true}");
        ExampleHost.play("modded");
        // When enabled, no injection cancels, so combo 2 reaches getCurrentAttack and comes back
        // as AttackHand(2).
        assertEquals(new AttackHand(2), ExampleHost.attack(MC.player, 2));
        assertEquals(new AttackHand(2), ExampleHost.attack(serverPlayer(), 2));

        ExampleHost.play("press");
        // Null means an injection cancelled with a null return before the helper ran.
        assertNull(ExampleHost.attack(MC.player, 2));
        assertNull(ExampleHost.attack(serverPlayer(), 2));
    }

    /**
     * A server without the mod must get no packet: the stand-in connection throws on one, which
     * would fail the tick or show the send error.
     */
    @Test
    void afterLogoutTheNextJoinReappliesTheConfigAndAServerWithoutTheModIsClientOnly() throws Exception {
        writeConfig("{\"combatEnabled\": true}");
        ExampleHost.play("modded");
        // Kept because after logout the connection is gone and the vanilla join has no server
        // player, so this is the only handle on the modded server's end.
        ServerPlayer moddedServerPlayer = serverPlayer();
        ExampleHost.play("logout");

        writeConfig("{\"combatEnabled\": false}");
        // The join and its tick reapply the now false config on the client.
        ExampleHost.play("vanilla");
        assertFalse(CombatToggleState.isEnabled(MC.player));
        // A vanilla join posts no server login, so no hello arrives.
        assertFalse(ModServerStatus.serverHasMod());

        // Without the mod on the server the press only toggles locally and says so.
        assertTrue(played("press").contains("[action bar] Better Combat: Enabled (Client-Only)\n"));
        assertTrue(CombatToggleState.isEnabled(MC.player));
        assertTrue(CombatToggleState.isEnabled(moddedServerPlayer));
    }

    @Test
    void configKeepsItsValueWhenTheFileIsMissingEmptyOrWithoutTheKey() throws IOException {
        // Sets the in-memory value first; each case below must leave it false.
        CombatTogglerConfig.setCombatEnabled(false);
        for (String content : new String[] {null, "", "{}"}) {
            // Deleted each round so the previous round's content does not remain; null stands for
            // no file at all.
            Files.deleteIfExists(CONFIG);
            if (content != null) {
                writeConfig(content);
            }
            // Loading a missing file, an empty one or one without combatEnabled must not change
            // the value.
            CombatTogglerConfig.loadConfig();
            assertFalse(CombatTogglerConfig.isCombatEnabled(), "config file: " + content);
        }
    }

    @Test
    void aFailedSendShowsAnErrorAndChangesNothing() throws Exception {
        writeConfig("{\"combatEnabled\": true}");
        ExampleHost.play("vanilla");
        // A stale hello: the client now takes the vanilla server for one that runs the mod.
        ModServerStatus.setServerHasMod(true);

        // The vanilla connection has no server player, so sendToServer throws and the mod shows
        // its error instead of toggling.
        String shown = played("press");
        assertTrue(shown.contains("[action bar] Failed to send toggle to server!"));
        assertFalse(shown.contains("Better Combat:"));
        assertTrue(CombatToggleState.isEnabled(MC.player));
        assertTrue(savedState());
        assertTrue(BetterCombatClientMod.ENABLED);
        assertFalse(BetterCombatClientMod.config.isSweepingParticleEnabled);
    }

    private static ServerPlayer serverPlayer() {
        // Null on a vanilla server; throws NullPointerException when not connected at all.
        return MC.getConnection().serverPlayer();
    }

    private static void writeConfig(String content) throws IOException {
        // The folder may not exist yet; writeString then replaces any earlier content.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, content);
    }

    private static boolean savedState() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("combatEnabled").getAsBoolean();
    }

    /**
     * Plays the actions and returns what they printed, which holds the messages the player sees.
     */
    private static String played(String... actions) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer as it is printed.
        System.setOut(new PrintStream(printed, true));
        try {
            for (String action : actions) {
                ExampleHost.play(action);
            }
        } finally {
            // Restored in finally so a failing action does not leave later output captured.
            System.setOut(out);
        }
        return printed.toString();
    }
}
