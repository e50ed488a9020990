/*
 * generate turns a PIN into bytes, keys a JavaHmac with them through setKey, and derives a key
 * from the params' key bytes as salt and the params' iteration count. deriveKey fills ceil(dkLen /
 * hLen) MAC-sized blocks through computeBlock and cuts the result to dkLen; each block starts from
 * the salt followed by its one-based index.
 */
package app.crypto;

import app.codec.CharEncoding;

/**
 * PBKDF2-style key derivation using an HMAC as the pseudo-random function.
 */
public class KeyDerivation {

    public KeyDerivationParams params;
    /**
     * Created by the first setKey and reused after that, so later keys re-init the same Mac.
     */
    public MacFunction prf;

    public KeyDerivation(KeyDerivationParams params) {
        this.params = params;
        this.prf = null;
    }

    /** Writes r as a big-endian 32-bit integer at block[i]. */
    public void writeInt(byte[] block, int i, int r) {
        block[i + 0] = (byte) (r / 0x1000000);
        block[i + 1] = (byte) (r / 0x10000);
        block[i + 2] = (byte) (r / 0x100);
        block[i + 3] = (byte) (r);
    }

    public byte[] deriveKey(MacFunction prf, byte[] salt, int c, int dkLen) {
        int r;
        int i;
        byte[] bi;
        salt = salt != null ? salt : new byte[0];
        int hLen = prf.getMacLength2();
        // Example: hLen 32 and dkLen 48 give l 2 and a 64-byte buffer; r is 16, below 32, so the
        // first 48 bytes are copied out.
        int l = this.ceilDiv(dkLen, hLen);
        byte[] dk = new byte[l * hLen];
        byte[] block = dk;
        int blockOffset = 0;
        for (i = 1; i <= l; ++i) {
            this.computeBlock(block, blockOffset, prf, salt, c, i);
            blockOffset += hLen;
        }
        // When dkLen is a multiple of hLen, r equals hLen and the full buffer is returned without
        // a copy.
        if ((r = dkLen - (l - 1) * hLen) < hLen) {
            bi = new byte[dkLen];
            System.arraycopy(block, 0, bi, 0, dkLen);
        } else {
            bi = block;
        }
        return bi;
    }

    public void computeBlock(byte[] block, int blockOffset, MacFunction prfInstance, byte[] salt, int c, int blockIndex) {
        int hLen = prfInstance.getMacLength2();
        int saltLen = salt.length;
        byte[] t = new byte[hLen];
        byte[] saltBuf = new byte[saltLen + 4];
        System.arraycopy(salt, 0, saltBuf, 0, saltLen);
        this.writeInt(saltBuf, saltLen, blockIndex);
        byte[] blockValue = saltBuf;
        int j = 0;
        while (j < c) {
            // Each MAC output becomes the next input, and t holds the XOR of all c outputs; a c of
            // zero or less leaves t untouched.
            blockValue = prfInstance.doFinal(blockValue);
            this.xorInto(t, blockValue);
            ++j;
        }
        System.arraycopy(t, 0, block, blockOffset, hLen);
    }

    public void setKey(byte[] key) {
        if (this.prf == null) {
            this.prf = new JavaHmac(this.params.getAlgorithm());
        }
        this.prf.init(key);
    }

    public int ceilDiv(int a, int b) {
        int extra = a % b > 0 ? 1 : 0;
        return a / b + extra;
    }

    public byte[] generate(char[] pinCharArray, int keysize) {
        byte[] passphrase = CharEncoding.toBytes(pinCharArray);
        this.setKey(passphrase);
        // A keysize of 0 asks for exactly one MAC length of output.
        int dkLen = keysize == 0 ? this.prf.getMacLength2() : keysize;
        return this.deriveKey(this.prf, this.params.getKey(), this.params.getIterations(), dkLen);
    }

    public void xorInto(byte[] t, byte[] bn) {
        for (int i = 0; i < t.length; ++i) {
            t[i] = (byte) (t[i] ^ bn[i]);
        }
    }
}
