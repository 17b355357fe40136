// Stand-in for Minecraft's PacketByteBuf (class_2540): VarInts, UTF-8 strings with a VarInt length, and booleans,
// written to and read from a byte buffer.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuffer buf;

    public class_2540(ByteBuffer buf) {
        this.buf = buf;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        buf.put((byte) value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /**
     * Unlike Minecraft, no length limit is checked when a string is written or read.
     */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.put(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        buf.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 writeBoolean(boolean value) {
        buf.put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return buf.get() != 0;
    }
}
