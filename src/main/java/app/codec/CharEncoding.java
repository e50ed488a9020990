package app.codec;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Characters to bytes for key material.
 */
public final class CharEncoding {

    private CharEncoding() {
    }

    /** The UTF-8 bytes of the characters (a PIN or password as PBKDF2 takes it). */
    public static byte[] toBytes(char[] chars) {
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
