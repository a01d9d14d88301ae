// Stand-in for Minecraft's Player (the host game): a named player in a level.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final UUID uuid;
    private final String name;

    public Player(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /**
     * Prints the text as the player sees it: formatting codes are drawn, not shown.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
    }
}
