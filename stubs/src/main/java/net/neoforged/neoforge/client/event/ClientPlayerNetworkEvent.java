// Stand-in for NeoForge's ClientPlayerNetworkEvent (the host loader): posted on the client when
// it joins or leaves any server, with or without the mod.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
