package com.selmetix.sky.api.data;

/**
 * Fixed 24-byte header in front of every Sky packet, big-endian:
 * <pre>
 *  0 int   bodyLength          length of the body that follows
 *  4 int   command             appClass &lt;&lt; 20 | commandId
 *  8 int   serialNum           request serial; a reply carries the serial of its request
 * 12 int   sourceUserId        user id of the sending session (0 before login)
 * 16 int   sourceSocketHandle  server-side handle of the socket that sent a request
 * 20 short cmdVersion          version of the command's interface
 * 22 byte  cryptoFlag          0 = plain body, else the body is DES-encrypted
 * 23 byte  reserved
 * </pre>
 */
public class SkyHeader {
    public static final int SIZE = 24;

    private int bodyLength;
    private int command;
    private int serialNum;
    private int sourceUserId;
    private int sourceSocketHandle;
    private short cmdVersion;
    private byte cryptoFlag;

    public int getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public int getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(int sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public int getSourceSocketHandle() {
        return sourceSocketHandle;
    }

    public void setSourceSocketHandle(int sourceSocketHandle) {
        this.sourceSocketHandle = sourceSocketHandle;
    }

    public int getCmdVersion() {
        return cmdVersion;
    }

    public void setCmdVersion(int cmdVersion) {
        this.cmdVersion = (short) cmdVersion;
    }

    public byte getCryptoFlag() {
        return cryptoFlag;
    }

    public void setCryptoFlag(byte cryptoFlag) {
        this.cryptoFlag = cryptoFlag;
    }

    public void copyFrom(SkyHeader other) {
        bodyLength = other.bodyLength;
        command = other.command;
        serialNum = other.serialNum;
        sourceUserId = other.sourceUserId;
        sourceSocketHandle = other.sourceSocketHandle;
        cmdVersion = other.cmdVersion;
        cryptoFlag = other.cryptoFlag;
    }

    public void writeTo(byte[] dst, int off) {
        putInt(dst, off, bodyLength);
        putInt(dst, off + 4, command);
        putInt(dst, off + 8, serialNum);
        putInt(dst, off + 12, sourceUserId);
        putInt(dst, off + 16, sourceSocketHandle);
        dst[off + 20] = (byte) (cmdVersion >> 8);
        dst[off + 21] = (byte) cmdVersion;
        dst[off + 22] = cryptoFlag;
        dst[off + 23] = 0;
    }

    /**
     * Reads the header at off; the array must hold at least SIZE bytes from there.
     */
    public void readFrom(byte[] src, int off) {
        bodyLength = getInt(src, off);
        command = getInt(src, off + 4);
        serialNum = getInt(src, off + 8);
        sourceUserId = getInt(src, off + 12);
        sourceSocketHandle = getInt(src, off + 16);
        cmdVersion = (short) (((src[off + 20] & 0xff) << 8) | (src[off + 21] & 0xff));
        cryptoFlag = src[off + 22];
    }

    public static int getInt(byte[] src, int off) {
        return ((src[off] & 0xff) << 24) | ((src[off + 1] & 0xff) << 16) | ((src[off + 2] & 0xff) << 8) | (src[off + 3] & 0xff);
    }

    public static void putInt(byte[] dst, int off, int v) {
        dst[off] = (byte) (v >> 24);
        dst[off + 1] = (byte) (v >> 16);
        dst[off + 2] = (byte) (v >> 8);
        dst[off + 3] = (byte) v;
    }
}
