/*
 * Encodes request bodies into a growing in-memory stream. addParam picks an encoding from each
 * value's runtime class and recurses into lists, object arrays and structs; the write methods can
 * also be called directly for a fixed layout. Byte order is fixed per builder and applied by
 * splitting longs into ints and ints into shorts. toBytes returns what has been written so far,
 * and close empties the stream so the builder can be filled again.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.protocol.interf.SkySerialList;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.model.IntegerToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a request body, value after value, with no type tags: the receiver reads the values in
 * the same order and types (SkyDataBuffer). Encodings, big-endian unless built little-endian:
 * byte 1, short 2, int 4, long 8, boolean 1 byte; String = unsigned 16-bit byte length + UTF-8;
 * HugeString = 32-bit byte length + UTF-8; byte[] = 32-bit length + bytes; a @SerialUnit struct =
 * its fields in index order; a List or array = unsigned 16-bit count + the items.
 */
public class SkyDataBuilder {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final boolean littleEndian;

    public SkyDataBuilder() {
        this(false);
    }

    public SkyDataBuilder(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    public SkyDataBuilder addParam(Object value) {
        // A null value throws; inside a list or array this happens after the count and the earlier
        // items are already in the stream.
        if (value == null) {
            throw new IllegalArgumentException("null parameter");
        } else if (value instanceof Byte) {
            writeByte((Byte) value);
        } else if (value instanceof Short) {
            writeShort((Short) value);
        } else if (value instanceof Integer) {
            writeInt((Integer) value);
        } else if (value instanceof Long) {
            writeLong((Long) value);
        } else if (value instanceof Boolean) {
            writeByte((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            writeString((String) value);
        } else if (value instanceof HugeString) {
            writeHugeString(((HugeString) value).getValue());
        } else if (value instanceof IntegerToken) {
            writeInt(((IntegerToken) value).getValue());
        } else if (value instanceof byte[]) {
            writeBytes((byte[]) value);
        } else if (value instanceof SkySerialList) {
            writeStruct(value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            writeLength(list.size());
            for (Object item : list) {
                addParam(item);
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            writeLength(array.length);
            for (Object item : array) {
                addParam(item);
            }
        } else {
            throw new IllegalArgumentException("no encoding for " + value.getClass().getName());
        }
        return this;
    }

    public void writeByte(int v) {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so writeByte(300) writes 44, and
        // the shifts in writeShort need no masking.
        out.write(v);
    }

    public void writeShort(int v) {
        if (littleEndian) {
            out.write(v);
            out.write(v >> 8);
        } else {
            out.write(v >> 8);
            out.write(v);
        }
    }

    public void writeInt(int v) {
        if (littleEndian) {
            writeShort(v);
            // 0x01020304 written little-endian gives short 0x0304 as 04 03, then 0x0102 as 02 01.
            writeShort(v >> 16);
        } else {
            writeShort(v >> 16);
            writeShort(v);
        }
    }

    public void writeLong(long v) {
        if (littleEndian) {
            writeInt((int) v);
            writeInt((int) (v >> 32));
        } else {
            writeInt((int) (v >> 32));
            writeInt((int) v);
        }
    }

    public void writeLength(int length) {
        // Checked before anything is written, so an oversized string or list adds no prefix; 65535
        // is the largest count.
        if (length < 0 || length > 0xffff) {
            throw new IllegalArgumentException("length " + length + " does not fit 16 bits");
        }
        writeShort(length);
    }

    public void writeString(String s) {
        // The prefix counts UTF-8 bytes, not characters: "é" takes 2 bytes and is written
        // big-endian as 00 02 C3 A9.
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        writeLength(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void writeHugeString(String s) {
        writeBytes((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(byte[] bytes) {
        byte[] b = bytes == null ? new byte[0] : bytes;
        writeInt(b.length);
        out.write(b, 0, b.length);
    }

    /**
     * Writes the struct's @SerialUnit fields in index order; a null field is written empty.
     */
    public void writeStruct(Object struct) {
        try {
            for (Field f : StructLayout.fields(struct.getClass())) {
                Object v = f.get(struct);
                Class<?> t = f.getType();
                // Only String, HugeString and byte[] fields have an empty form; a null field of
                // any other type throws after the fields before it were written.
                if (v == null) {
                    if (t == String.class) {
                        writeString("");
                    } else if (t == HugeString.class) {
                        writeHugeString("");
                    } else if (t == byte[].class) {
                        writeBytes(null);
                    } else {
                        throw new IllegalArgumentException("null field " + f.getName());
                    }
                } else {
                    addParam(v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts every byte written so far, including count and length prefixes.
     */
    public int size() {
        return out.size();
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public void close() {
        // Clears the written bytes; the byte order set at construction stays.
        out.reset();
    }
}
