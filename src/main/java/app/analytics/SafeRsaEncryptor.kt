/*
 * Wraps RsaCrypto so callers get Base64 ciphertext, or an empty string when the key is null or
 * empty or when any step throws.
 */
package app.analytics

class SafeRsaEncryptor {

    fun encryptText(key: String?, original: String): String {

        if (key != null && key.isNotEmpty()) {

            try {
                return RsaCrypto.encrypt(original, RsaCrypto.parsePublicKey(key)).trim()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }

        }

        return ""
    }
}
