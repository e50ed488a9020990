/*
 * Decodes values from a byte range, moving a cursor from the start offset toward a fixed end, with
 * no type tags, so callers must ask for the same types in the same order they were written.
 * Multi-byte numbers are built from shorts, so byte order applies at every level. Strings, arrays
 * and lists carry an unsigned 16-bit count; byte arrays and huge strings carry a 32-bit one.
 * readValue dispatches on the requested class and recurses through readStruct for structs, whose
 * field order comes from StructLayout.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.protocol.interf.SkySerialList;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.model.IntegerToken;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a body written by SkyDataBuilder (same encodings). Reading past the end throws
 * IndexOutOfBoundsException.
 */
public class SkyDataBuffer {
    private final byte[] data;
    private final int end;
    private final boolean littleEndian;
    private int pos;

    public SkyDataBuffer(byte[] data, int offset, int length, boolean littleEndian) {
        this.data = data;
        this.pos = offset;
        this.end = offset + length;
        this.littleEndian = littleEndian;
    }

    public SkyDataBuffer(byte[] data) {
        this(data, 0, data.length, false);
    }

    /**
     * Also rejects a negative count, which a 32-bit length with its top bit set gives in
     * readBytes; the cursor is left where it was when this throws.
     */
    private void need(int n) {
        if (n < 0 || pos + n > end) {
            throw new IndexOutOfBoundsException("need " + n + " bytes at " + pos + ", end " + end);
        }
    }

    public int remaining() {
        return end - pos;
    }

    public byte readByte() {
        need(1);
        return data[pos++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readShort() {
        need(2);
        int a = data[pos++] & 0xff;
        int b = data[pos++] & 0xff;
        // With little-endian the first byte is the low one: bytes 01 02 read as 0x0201 = 513,
        // while big-endian reads them as 0x0102 = 258.
        return (short) (littleEndian ? (b << 8) | a : (a << 8) | b);
    }

    public int readInt() {
        int a = readShort() & 0xffff;
        int b = readShort() & 0xffff;
        // The same rule applies one level up: the first short is the high half only in big-endian
        // order, so 00 01 00 02 read big-endian gives 0x00010002.
        return littleEndian ? (b << 16) | a : (a << 16) | b;
    }

    public long readLong() {
        long a = readInt() & 0xffffffffL;
        long b = readInt() & 0xffffffffL;
        return littleEndian ? (b << 32) | a : (a << 32) | b;
    }

    /**
     * The unsigned 16-bit length in front of a String, a List or an array.
     */
    public int readLength() {
        // The mask removes sign extension, so bytes FF FF read as 65535 rather than -1.
        return readShort() & 0xffff;
    }

    public String readString(int length) {
        need(length);
        String s = new String(data, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }

    public String readString() {
        return readString(readLength());
    }

    public String readHugeString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public byte[] readBytes(int length) {
        need(length);
        byte[] b = Arrays.copyOfRange(data, pos, pos + length);
        pos += length;
        return b;
    }

    public byte[] readBytes() {
        return readBytes(readInt());
    }

    /**
     * Reads one value of the given type (the types SkyDataBuilder writes).
     */
    @SuppressWarnings("unchecked")
    public <T> T readValue(Class<T> type) {
        Object v;
        if (type == byte.class || type == Byte.class) {
            v = readByte();
        } else if (type == short.class || type == Short.class) {
            v = readShort();
        } else if (type == int.class || type == Integer.class) {
            v = readInt();
        } else if (type == long.class || type == Long.class) {
            v = readLong();
        } else if (type == boolean.class || type == Boolean.class) {
            v = readBoolean();
        } else if (type == String.class) {
            v = readString();
        } else if (type == HugeString.class) {
            v = new HugeString(readHugeString());
        } else if (type == byte[].class) {
            v = readBytes();
        } else if (type == IntegerToken.class) {
            v = new IntegerToken(readInt());
        } else if (type.isArray()) {
            // The element count comes first; each element is then read with the component type's
            // own decoding, so nested arrays recurse.
            Object array = Array.newInstance(type.getComponentType(), readLength());
            for (int i = 0; i < Array.getLength(array); i++) {
                Array.set(array, i, readValue(type.getComponentType()));
            }
            v = array;
        } else if (SkySerialList.class.isAssignableFrom(type)) {
            v = readStruct(type);
        } else {
            throw new IllegalArgumentException("no decoding for " + type.getName());
        }
        return (T) v;
    }

    /**
     * Creates the struct with its no-argument constructor and fills its @SerialUnit fields in
     * index order.
     */
    public <T> T readStruct(Class<T> type) {
        try {
            // setAccessible allows a private no-argument constructor; a struct without one fails
            // with NoSuchMethodException, which is rethrown as IllegalStateException.
            java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T struct = c.newInstance();
            for (Field f : StructLayout.fields(type)) {
                if (f.getType() == List.class) {
                    // A List field reads its count, then items of the type its declaration names.
                    Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    List<Object> list = new ArrayList<>();
                    // The count is read once, before the loop, and a count of zero leaves an empty
                    // list rather than null.
                    for (int i = readLength(); i > 0; i--) {
                        list.add(readValue(item));
                    }
                    f.set(struct, list);
                } else {
                    f.set(struct, readValue(f.getType()));
                }
            }
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    public void close() {
        // Moves the cursor to the end so later reads throw IndexOutOfBoundsException; the array
        // itself is kept.
        pos = end;
    }
}
