/*
 * Turns a Base64 X.509 public key string into an RSA key and encrypts UTF-8 text with it using
 * PKCS#1 v1.5 padding. The result is returned as URL-safe Base64 without line breaks.
 */
package app.analytics

import android.util.Base64
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object RsaCrypto {

    @Throws(InvalidKeyException::class, NoSuchPaddingException::class, NoSuchAlgorithmException::class, IllegalBlockSizeException::class, BadPaddingException::class)
    fun encrypt(plainText: String, key: PublicKey?): String {
        val cipher: Cipher
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)

        // PKCS#1 v1.5 caps the input at the key size in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key. Longer text throws IllegalBlockSizeException.
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun parsePublicKey(publicKeyString: String?): PublicKey {
        // Decodes the standard Base64 alphabet, not the URL-safe one that encrypt produces.
        val publicBytes = Base64.decode(publicKeyString, Base64.NO_WRAP)
        val keySpec = X509EncodedKeySpec(publicBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }
}
