/*
 * Encrypts and decrypts strings with a key derived from text, so both sides only need to share the
 * same key text. The output of encrypt is the input of decrypt.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text with Base64 output; the 128-bit key is the MD5 of the
 * key text.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String text, String key) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String base64, String key) throws GeneralSecurityException {
        // Surrounding whitespace is trimmed first. A wrong key or damaged text usually fails
        // padding and throws GeneralSecurityException.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(base64.trim(), Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // MD5 always gives 16 bytes, so any key text, even an empty one, produces an AES-128 key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        // A new Cipher is made for each call, so calls share no state.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
