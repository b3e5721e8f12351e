// Stand-in for Minecraft 1.20.1 (PacketByteBuf), written from the mod's calls and the launcher's:
// netty's buffer does the bytes; strings are a VarInt length and UTF-8 bytes, lists a VarInt count.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_2540 {

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 copy() {
        return new class_2540(buf.copy());
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * Any length is written, where the game throws once the text passes 32767 characters.
     */
    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        // The game instead caps the length at 32767 × 3 bytes and throws a DecoderException.
        if (length < 0 || length > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("String length " + length + " exceeds the readable bytes");
        }
        return buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    public <T> List<T> method_34066(Function<class_2540, T> reader) {
        int count = method_10816();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(reader.apply(this));
        return list;
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public void writeLong(long value) {
        buf.writeLong(value);
    }

    public long readLong() {
        return buf.readLong();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
