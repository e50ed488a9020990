/*
 * Parses a pushed body into its subscription id and its data bytes. Only unSerializeBody sets
 * them, so before a successful parse the getters return -1 and an empty array.
 */
package com.selmetix.sky.api.subscribe;

import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyMessage;

/**
 * A push 10/18: the id of the subscription it answers (short), then its data (byte[]).
 */
public class PublishInfoMessage extends SkyMessage {
    /**
     * 10 << 20 is 10485760, so the value is 10485778.
     */
    public static final int COMMAND = (10 << 20) + 18;

    private short subscribeId = -1;
    private byte[] publishInfoStream = new byte[0];

    public short getSubscribeId() {
        return subscribeId;
    }

    public byte[] getPublishInfoStream() {
        return publishInfoStream;
    }

    @Override
    public boolean unSerializeBody(byte[] data, int offset, int length) {
        try {
            SkyDataBuffer in = new SkyDataBuffer(data, offset, length, false);
            subscribeId = in.readShort();
            publishInfoStream = in.readBytes();
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }
}
