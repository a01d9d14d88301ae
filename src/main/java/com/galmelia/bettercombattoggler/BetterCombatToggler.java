/*
 * Connects the mod to NeoForge: the constructor registers payload types on the mod bus and a login
 * handler on the game bus, and adds the client hooks only on the client distribution. On each
 * server-side login the combat flag is reread from the config file, stored as that player's server
 * state, and then a hello packet is sent to the player. The toggle packet goes client to server
 * and the hello packet goes server to client, on one registrar.
 */
package com.galmelia.bettercombattoggler;

import com.galmelia.bettercombattoggler.config.CombatTogglerConfig;
import com.galmelia.bettercombattoggler.network.ServerHelloPacket;
import com.galmelia.bettercombattoggler.network.ServerHelloPacketHandler;
import com.galmelia.bettercombattoggler.network.ToggleCombatPacket;
import com.galmelia.bettercombattoggler.network.ToggleCombatPacketHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BetterCombatToggler.MOD_ID)
public class BetterCombatToggler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BetterCombatToggler.class);
    public static final String MOD_ID = "bettercombattoggler";

    public BetterCombatToggler(IEventBus modEventBus) {
        modEventBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLogin);

        // The client listeners are registered only where a client exists, so a dedicated server
        // never runs the key or tick code.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            BetterCombatTogglerClient.init(modEventBus);
        }
    }

    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer passes this check, so a login event whose entity is not a
        // ServerPlayer does nothing here.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The file is reread at every login, so edits made since the last read take effect.
            // One global flag seeds the state of whichever player is joining.
            CombatTogglerConfig.loadConfig();
            boolean configState = CombatTogglerConfig.isCombatEnabled();

            LOGGER.info("Player {} joined - loading config state: {}",
                    serverPlayer.getName().getString(), configState);

            CombatToggleState.setServerState(serverPlayer.getUUID(), configState);

            // Sent only after the server state is stored. The payload always carries true.
            PacketDistributor.sendToPlayer(serverPlayer, new ServerHelloPacket(true));
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // optional() lets a peer without these channels still connect, which is what allows
        // client-only mode. Version "1" labels both payloads.
        final PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToServer(
                ToggleCombatPacket.TYPE,
                ToggleCombatPacket.STREAM_CODEC,
                ToggleCombatPacketHandler::handlePacket
        );

        registrar.playToClient(
                ServerHelloPacket.TYPE,
                ServerHelloPacket.STREAM_CODEC,
                ServerHelloPacketHandler::handlePacket
        );
    }
}
