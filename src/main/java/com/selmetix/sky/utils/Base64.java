/*
 * encode maps each 3-byte group to four alphabet characters and pads the tail. decode streams
 * 6-bit values through an accumulator and emits each byte as soon as it is complete, so unpadded
 * input also decodes.
 */
package com.selmetix.sky.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks); decode skips characters
 * outside the alphabet.
 */
public class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static char[] encode(byte[] data) {
        // Rounds up to whole 4-character groups: 4 bytes give (4+2)/3*4 = 8 characters.
        char[] out = new char[(data.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            out[o++] = ALPHABET[b0 >> 2];
            out[o++] = ALPHABET[((b0 & 3) << 4) | (b1 >> 4)];
            // A missing second or third byte becomes '=': a lone trailing byte yields two
            // characters and then '=='.
            out[o++] = i + 1 < data.length ? ALPHABET[((b1 & 15) << 2) | (b2 >> 6)] : '=';
            out[o++] = i + 2 < data.length ? ALPHABET[b2 & 63] : '=';
        }
        return out;
    }

    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (byte c : text.getBytes(StandardCharsets.US_ASCII)) {
            int v = value((char) c);
            if (v < 0) {
                continue;
            }
            // Old bits shift out of the int harmlessly, because only the low count+8 bits are
            // read; leftover bits of a partial final group are dropped.
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out.write((bits >> count) & 0xff);
            }
        }
        return out.toByteArray();
    }

    private static int value(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+') return 62;
        if (c == '/') return 63;
        return -1;
    }
}
