package com.selmetix.sky.api.data;

/**
 * A packet ended before the value being read, or a length in it is out of range.
 */
public class PacketStreamException extends Exception {
    public PacketStreamException(String message) {
        super(message);
    }
}
