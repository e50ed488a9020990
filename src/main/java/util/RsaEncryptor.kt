/*
 * Builds an RSA public key from the Base64 X.509 bytes for each call. Key or Base64 errors
 * propagate to the caller.
 */
package util

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA 加密：用 Base64 的 X.509 公钥（RSA/ECB/PKCS1Padding）加密文字，结果为 Base64。
 */
object RsaEncryptor {
    @JvmStatic
    fun encrypt(text: String?, publicKey: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // Null text encrypts as empty. PKCS#1 padding limits the UTF-8 input to the key size in
        // bytes minus 11. The output has no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.orEmpty().toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
