/*
 * Holds one received packet and its header. unSerialize reads both again from the stored packet.
 * When the header's crypto flag is non-zero and a cipher is given, it decrypts the body and
 * rebuilds the packet with a zero flag and the plain body length. createSkyMessage then parses
 * that plain packet.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.utils.DesUtils;

import java.util.Arrays;

/**
 * A packet as a transport received it. unSerialize reads the header and decrypts the body when its
 * crypto flag is set; createSkyMessage then gives the plain message.
 */
public class SkyResponse {
    private final SkyHeader header = new SkyHeader();
    private byte[] packet;
    private byte[] body;

    public SkyResponse(byte[] packet) {
        this.packet = packet;
        header.readFrom(packet, 0);
        body = Arrays.copyOfRange(packet, SkyHeader.SIZE, packet.length);
    }

    public SkyHeader getSkyHeader() {
        return header;
    }

    public void unSerialize(DesUtils des, byte cryptoFlag) {
        header.readFrom(packet, 0);
        body = Arrays.copyOfRange(packet, SkyHeader.SIZE, packet.length);
        if (header.getCryptoFlag() != 0 && des != null) {
            body = des.decrypt(body);
            header.setCryptoFlag((byte) 0);
            header.setBodyLength(body.length);
            byte[] plain = new byte[SkyHeader.SIZE + body.length];
            header.writeTo(plain, 0);
            System.arraycopy(body, 0, plain, SkyHeader.SIZE, body.length);
            packet = plain;
        }
    }

    public SkyMessage createSkyMessage() {
        SkyMessage message = new SkyMessage();
        // Parses whatever packet is stored, so before unSerialize an encrypted body is parsed
        // exactly as it arrived.
        message.unSerialize(packet, packet.length);
        return message;
    }

    @Override
    public String toString() {
        return "SkyResponse{serialNum=" + header.getSerialNum() + ",all=" + header.getCommand() + ",size=" + body.length + "}";
    }
}
