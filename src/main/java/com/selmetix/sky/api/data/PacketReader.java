/*
 * Reads one received packet held in a byte array: readHeader decodes the 24-byte header at the
 * packet start, and readValue then reads the body's single length-prefixed string from a
 * SkyDataBuffer placed just past the header.
 */
package com.selmetix.sky.api.data;

import java.io.IOException;

/**
 * Reads a whole packet as received: the header, then the value its body holds, a length-prefixed
 * string (the form wrapper replies take).
 */
public class PacketReader {
    private final SkyDataBuffer buffer;
    private final byte[] data;
    private final int offset;
    private final int length;

    public PacketReader(byte[] data, int offset, int length, boolean littleEndian) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        // The buffer covers only the body, and max(0, …) keeps a packet shorter than a header from
        // giving a negative length: a length of 10 gives an empty buffer, and readHeader then
        // rejects the packet.
        this.buffer = new SkyDataBuffer(data, offset + SkyHeader.SIZE, Math.max(0, length - SkyHeader.SIZE), littleEndian);
    }

    public SkyHeader readHeader() throws IOException {
        if (data == null || length < SkyHeader.SIZE) {
            throw new IOException("packet shorter than a header: " + length);
        }
        SkyHeader header = new SkyHeader();
        header.readFrom(data, offset);
        return header;
    }

    public String readValue(SkyHeader header) throws PacketStreamException {
        if (header.getBodyLength() > length - SkyHeader.SIZE) {
            throw new PacketStreamException("body length " + header.getBodyLength() + " past the packet end");
        }
        // An empty body yields the empty string without reading the buffer.
        if (header.getBodyLength() == 0) {
            return "";
        }
        try {
            return buffer.readString();
        } catch (IndexOutOfBoundsException e) {
            throw new PacketStreamException(e.getMessage());
        }
    }

    public void close() {
        buffer.close();
    }
}
