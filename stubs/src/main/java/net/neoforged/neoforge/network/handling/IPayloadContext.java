// Stand-in for NeoForge's IPayloadContext (the host loader): the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** The receiving side's main thread is the caller's here, so the work runs at once. */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
