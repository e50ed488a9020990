package com.selmetix.sky.api.data;

import java.util.Arrays;

/**
 * One Sky message: a SkyHeader and a body. A request builds its body in makeBody() (doMakeRequest);
 * a reply is read from a whole packet by unSerialize, which hands the body to unSerializeBody.
 * getSerializedData() is the whole packet (header and body), getLength() its length.
 */
public class SkyMessage {
    public static final int APP_CLASS_SHIFT = 20;

    protected final SkyHeader header = new SkyHeader();
    protected byte[] body = new byte[0];
    protected byte[] serializedData;
    protected int length;
    protected long timeout;

    public SkyMessage() {
    }

    public SkyMessage(int command) {
        header.setCommand(command);
    }

    public SkyHeader getSkyHeader() {
        return header;
    }

    public int getCommand() {
        return header.getCommand();
    }

    public int getAppClass() {
        return header.getCommand() >>> APP_CLASS_SHIFT;
    }

    public int getCommandId() {
        return header.getCommand() - (getAppClass() << APP_CLASS_SHIFT);
    }

    public byte[] getBodyBytes() {
        return body;
    }

    public int getBodySize() {
        return body.length;
    }

    /**
     * The whole packet. A request that has not been read from the wire is laid out from its
     * header and body on demand.
     */
    public byte[] getSerializedData() {
        if (serializedData == null) {
            header.setBodyLength(body.length);
            byte[] packet = new byte[SkyHeader.SIZE + body.length];
            header.writeTo(packet, 0);
            System.arraycopy(body, 0, packet, SkyHeader.SIZE, body.length);
            serializedData = packet;
            length = packet.length;
        }
        return serializedData;
    }

    public int getLength() {
        getSerializedData();
        return length;
    }

    /**
     * Builds the body from makeBody(). Header fields may still change afterwards; the packet is
     * laid out when it is serialized.
     */
    public void doMakeRequest() {
        byte[] made = makeBody();
        body = made == null ? new byte[0] : made;
        header.setBodyLength(body.length);
        serializedData = null;
    }

    /**
     * The body of a request; the default keeps the body the message was given.
     */
    protected byte[] makeBody() {
        return body;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Reads a whole packet: header, then the body through unSerializeBody.
     */
    public boolean unSerialize(byte[] data, int length) {
        if (data == null || length < SkyHeader.SIZE) {
            return false;
        }
        header.readFrom(data, 0);
        int size = Math.max(0, Math.min(header.getBodyLength(), length - SkyHeader.SIZE));
        body = Arrays.copyOfRange(data, SkyHeader.SIZE, SkyHeader.SIZE + size);
        serializedData = data;
        this.length = length;
        return unSerializeBody(data, SkyHeader.SIZE, size);
    }

    /**
     * Reads the body at offset; the base message keeps it as bytes only.
     */
    public boolean unSerializeBody(byte[] data, int offset, int length) {
        return true;
    }

    public String toCommandString() {
        return "serialNum = " + header.getSerialNum() + ",appclass=" + getAppClass() + ",commandid=" + getCommandId()
                + ",all=" + getCommand() + ",size=" + body.length;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + toCommandString() + "}";
    }
}
