// Stand-in for NeoForge's RegisterKeyMappingsEvent (the host loader): adds a mapping to the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        KeyMapping.REGISTERED.add(mapping);
    }
}
