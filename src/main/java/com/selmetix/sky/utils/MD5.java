/*
 * Computes MD5 digests of text or bytes; text is encoded as UTF-8, with null taken as empty, and
 * goes through the byte overload.
 */
package com.selmetix.sky.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest; logins send Base64(MD5(password)).
 */
public class MD5 {
    public byte[] getDigest(String text) {
        return getDigest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getDigest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this should not occur.
            throw new IllegalStateException(e);
        }
    }
}
