/*
 * Holds the settings KeyDerivation reads through its getters: the Mac algorithm name, the key
 * bytes it passes as salt, and the iteration count.
 */
package app.crypto;

public class KeyDerivationParams {

    public String algorithm;
    public String provider;
    public byte[] key;
    public byte[] cachedKey;
    public int iterations;

    public KeyDerivationParams(String algorithm, String provider, byte[] key, int iterations) {
        this.algorithm = algorithm;
        this.provider = provider;
        this.key = key;
        this.iterations = iterations;
        this.cachedKey = null;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getIterations() {
        return iterations;
    }

    public byte[] getKey() {
        return key;
    }
}
