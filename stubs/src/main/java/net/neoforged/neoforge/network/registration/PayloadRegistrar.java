// Stand-in for NeoForge's PayloadRegistrar (the host loader): records each payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * A global map only this stub has, which the tests read.
     */
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new ConcurrentHashMap<>();

    public record Registration<T extends CustomPacketPayload>(
            StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
    }

    /**
     * Returns itself unchanged; NeoForge's gives a copy marked optional.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type, new Registration<>(codec, handler, true));
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type, new Registration<>(codec, handler, false));
    }
}
