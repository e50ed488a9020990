package com.selmetix.sky.protocol.model;

/**
 * An int handed back by a request call: the request serial, or a negative error code.
 */
public class IntegerToken {
    private final int value;

    public IntegerToken(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntegerToken && ((IntegerToken) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
