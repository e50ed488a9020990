package com.selmetix.sky.protocol.model;

/**
 * A string sent with a 32-bit length, for text that may exceed the 65535 bytes of a plain String.
 */
public class HugeString {
    private String value;

    public HugeString() {
        this("");
    }

    public HugeString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
