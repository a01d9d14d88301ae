// Example host: a plain stand-in for the game's part (not the game). It loads the mod as the
// loader does and plays a player's actions; it is left out of the mod's jar.
package example;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.galmelia.bettercombattoggler.BetterCombatToggler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bettercombat.api.AttackHand;
import net.bettercombat.client.BetterCombatClientMod;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Arguments, played in order: single, modded or vanilla (join a singleplayer world, a server that
 * runs the mod, or one that does not), press (the K key), attack, logout.
 */
public class ExampleHost {
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Steve".getBytes());
    private static List<Method> attackInjections;

    public static void main(String[] args) throws Exception {
        start();
        for (String action : args) {
            play(action);
            System.out.println("[" + action + "] Better Combat ENABLED=" + BetterCombatClientMod.ENABLED
                    + ", isSweepingParticleEnabled=" + BetterCombatClientMod.config.isSweepingParticleEnabled);
        }
    }

    /**
     * Constructs the mod with its own bus on the client and posts the registration events, as the
     * loader does.
     */
    public static void start() throws ReflectiveOperationException, IOException {
        attackInjections = weaveAttackInjections();
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        new BetterCombatToggler(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
    }

    public static void play(String action) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        switch (action) {
            case "single", "modded", "vanilla" -> {
                join(action);
                tick();
            }
            case "press" -> {
                KeyMapping.click(GLFW.GLFW_KEY_K);
                tick();
            }
            case "attack" -> {
                System.out.println("client attack: " + attack(mc.player, 0));
                if (mc.getConnection().serverPlayer() != null) {
                    System.out.println("server attack: " + attack(mc.getConnection().serverPlayer(), 0));
                }
            }
            case "logout" -> {
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                mc.player = null;
                mc.connection = null;
            }
            default -> throw new IllegalArgumentException("Unknown action: " + action);
        }
    }

    /**
     * Connects the client player and posts the client's login; a server that runs the mod has the
     * same player at its end and posts its own login.
     */
    public static void join(String kind) {
        Minecraft mc = Minecraft.getInstance();
        mc.player = new Player(new Level(true), PLAYER_ID, "Steve");
        // A vanilla server runs none of the mod, so it has no player of the mod's side.
        ServerPlayer serverPlayer = kind.equals("vanilla") ? null : new ServerPlayer(new Level(false), PLAYER_ID, "Steve");
        mc.connection = new ClientPacketListener(serverPlayer);
        mc.singleplayerServer = kind.equals("single");
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        if (serverPlayer != null) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        }
    }

    public static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Finds the HEAD injections into getCurrentAttack that the mod's mixin config lists, once, as
     * Mixin weaves them when the target class loads.
     */
    private static List<Method> weaveAttackInjections() throws ReflectiveOperationException, IOException {
        List<Method> injections = new ArrayList<>();
        JsonObject config;
        try (var reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/bettercombattoggler.mixins.json"))) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && List.of(inject.method()).contains("getCurrentAttack")
                        && inject.at()[0].value().equals("HEAD")) {
                    handler.setAccessible(true);
                    injections.add(handler);
                }
            }
        }
        return injections;
    }

    /**
     * Calls PlayerAttackHelper.getCurrentAttack as woven: each injection runs first, and once one
     * cancels, its return value stands.
     */
    public static AttackHand attack(Player player, int comboCount) throws ReflectiveOperationException {
        CallbackInfoReturnable<AttackHand> callback = new CallbackInfoReturnable<>("getCurrentAttack", true);
        for (Method injection : attackInjections) {
            if (!callback.isCancelled()) {
                injection.invoke(null, player, comboCount, callback);
            }
        }
        return callback.isCancelled() ? callback.getReturnValue() : PlayerAttackHelper.getCurrentAttack(player, comboCount);
    }
}
