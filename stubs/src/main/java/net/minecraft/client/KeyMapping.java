// Stand-in for Minecraft's KeyMapping (the host game): counts the presses of its key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /** Mappings that the game's options hold; only these receive key presses. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** The game queues one press of a key for each mapping bound to it. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
