package com.selmetix.sky.protocol.model;

/**
 * The request a result belongs to: its serial.
 */
public class Token {
    private final int serialNum;

    public Token(int serialNum) {
        this.serialNum = serialNum;
    }

    public int getSerialNum() {
        return serialNum;
    }
}
