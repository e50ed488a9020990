/*
 * Adapts one javax.crypto.Mac to MacFunction and adds update and finish for streamed input;
 * checked exceptions are rethrown wrapped in RuntimeException.
 */
package app.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class JavaHmac implements MacFunction {

    public Mac mac;
    public int macLength;
    public String algorithm;

    public JavaHmac(String algorithm) {
        this.algorithm = algorithm;
        try {
            // An unknown algorithm name fails here, at construction, not at first use.
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getMacLength2() {
        return macLength;
    }

    @Override
    public void init(byte[] keyValue) {
        try {
            // Must run before doFinal or update; calling it again rekeys the same Mac.
            mac.init(new SecretKeySpec(keyValue, algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] doFinal(byte[] message) {
        // doFinal resets the Mac to its keyed state, so each call covers one message alone, as
        // KeyDerivation's iteration loop needs.
        return mac.doFinal(message);
    }

    public byte[] finish() {
        return mac.doFinal();
    }

    public void update(byte[] message, int offset, int len) {
        try {
            mac.update(message, offset, len);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }
}
