package com.selmetix.sky.api.data;

import com.selmetix.sky.utils.DesUtils;

/**
 * A message made ready for a transport: the body is encrypted when the session asks for it, then
 * header and body are laid out as one packet (getPacket()).
 */
public class SkyRequest {
    protected final SkyMessage message;
    protected byte[] body;
    protected byte[] packet;

    public SkyRequest(SkyMessage message) {
        this.message = message;
        this.body = message.getBodyBytes();
    }

    public SkyHeader getSkyHeader() {
        return message.getSkyHeader();
    }

    public SkyMessage getMessage() {
        return message;
    }

    public int getCommand() {
        return message.getCommand();
    }

    public int getAppClass() {
        return message.getAppClass();
    }

    /**
     * Encrypts the body only when asked to and the session has a cipher and a non-zero flag;
     * the header's crypto flag says which.
     */
    public void applyCipher(boolean encrypt, DesUtils des, byte cryptoFlag) {
        body = message.getBodyBytes();
        if (encrypt && des != null && cryptoFlag != 0) {
            body = des.encrypt(body);
            getSkyHeader().setCryptoFlag(cryptoFlag);
        } else {
            getSkyHeader().setCryptoFlag((byte) 0);
        }
    }

    public void serialize() {
        SkyHeader header = getSkyHeader();
        header.setBodyLength(body.length);
        byte[] out = new byte[SkyHeader.SIZE + body.length];
        header.writeTo(out, 0);
        System.arraycopy(body, 0, out, SkyHeader.SIZE, body.length);
        packet = out;
    }

    public byte[] getPacket() {
        if (packet == null) {
            serialize();
        }
        return packet;
    }

    @Override
    public String toString() {
        return message.toCommandString();
    }
}
