// Stand-in for Minecraft's RegistryFriendlyByteBuf (the host game), backed by a netty buffer.
package net.minecraft.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf {
    /**
     * Makes its own buffer; Minecraft's wraps one given with registry access.
     */
    private final ByteBuf buf = Unpooled.buffer();

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void writeUUID(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(buf.readLong(), buf.readLong());
    }
}
