package com.selmetix.sky.api.data;

/**
 * The subscription list sent in one complex subscribe request (10/21): an unsigned 16-bit count,
 * then per subscription its id (short) and its parameters (byte[]).
 */
public class SubscribeBuffer {
    private SkyDataBuilder items = new SkyDataBuilder();
    private int count;

    public void add(short subscribeId, byte[] params) {
        items.writeShort(subscribeId);
        items.writeBytes(params);
        count++;
    }

    public int getCount() {
        return count;
    }

    public byte[] toBytes() {
        SkyDataBuilder out = new SkyDataBuilder();
        out.writeLength(count);
        byte[] body = items.toBytes();
        for (byte b : body) {
            out.writeByte(b);
        }
        return out.toBytes();
    }

    public void release() {
        items.close();
        count = 0;
    }
}
