/*
 * Lets KeyDerivation key a MAC, compute one message's MAC and read its length.
 */
package app.crypto;

public interface MacFunction {
    void init(byte[] keyValue);
    byte[] doFinal(byte[] message);
    int getMacLength2();
}
