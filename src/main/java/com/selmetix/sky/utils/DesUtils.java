/*
 * Each encrypt or decrypt builds a fresh Cipher under the one key made at construction, so calls
 * never share cipher state. Once release() clears the key, both throw IllegalStateException.
 */
package com.selmetix.sky.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The per-session DES cipher of Sky bodies (DES/ECB/PKCS5Padding), keyed by the key the login
 * reply hands out. release() drops the key when the session ends.
 */
public class DesUtils {
    private javax.crypto.SecretKey key;

    public DesUtils(byte[] keyBytes) {
        try {
            // DESKeySpec reads the first 8 bytes; a shorter array throws, rewrapped as
            // IllegalArgumentException.
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad DES key", e);
        }
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /**
     * Synchronized with release(), so a call that is running finishes with the key it found.
     */
    private synchronized byte[] run(int mode, byte[] data) {
        if (key == null) {
            throw new IllegalStateException("cipher released");
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            // Bad padding on decrypt surfaces as IllegalStateException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void release() {
        key = null;
    }
}
