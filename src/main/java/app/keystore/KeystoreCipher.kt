/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android Keystore under a fixed
 * alias, packing the IV and the ciphertext as Base64 fields p1 and p2 of a JSON object. The
 * constructor obtains the keystore, and each encrypt or decrypt call loads it and fetches the key
 * again. On failure, encrypt returns its input, and decrypt returns either its input or an empty
 * string.
 */
package app.keystore

import android.content.Context
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONException
import org.json.JSONObject

class KeystoreCipher(private val context: Context) {

    private var keyStore: KeyStore? = null

    init {
        initKeyStore()
    }

    /**
     * The key must already exist under "data_enc_key"; nothing here creates it. Any failure,
     * including a missing key whose null result fails the cast, is caught and yields null.
     */
    private fun loadSecretKey(): SecretKey? {
        return try {
            keyStore!!.load(null)
            keyStore!!.getKey("data_enc_key", null) as SecretKey
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A failure here becomes a RuntimeException, so construction throws rather than leaving
     * keyStore null.
     */
    private fun initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }
    }

    /**
     * Input that is not JSON, such as "hello", raises JSONException and comes back unchanged, and
     * so does JSON without p2. If the key or cipher step fails, including a missing p1 or a tag
     * mismatch, the result is an empty string.
     */
    fun decrypt(data: String): String {
        var dec: String = ""
        try {
            val json = JSONObject(data)
            val ecData = Base64.decode(json.getString("p2"), Base64.DEFAULT)
            try {
                val password = loadSecretKey()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Expects a 128-bit authentication tag and takes the IV from p1.
                val iv: GCMParameterSpec =
                    GCMParameterSpec(128, Base64.decode(json.getString("p1"), Base64.DEFAULT))
                cipher.init(Cipher.DECRYPT_MODE, password, iv)
                dec = String(cipher.doFinal(ecData), StandardCharsets.UTF_8)
            } catch (e: Exception) {
            }


        } catch (e: JSONException) {
            // Not an encrypted payload, so it is returned unchanged
            dec = data
        }

        return dec
    }


    fun encrypt(data: String): String {
        var enc: String = ""
        try {
            val password = loadSecretKey()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")

            // No IV is passed, so the cipher generates a fresh one for this call; it must be
            // stored with the ciphertext for decrypt to work.
            cipher.init(Cipher.ENCRYPT_MODE, password)

            val encIV = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
            val ecData = cipher.doFinal(data.toByteArray())

            val json = JSONObject()
            json.put("p1", encIV)
            json.put("p2", Base64.encodeToString(ecData, Base64.DEFAULT))
            enc = json.toString()


        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the plain input is returned, so the output may be unencrypted text.
            enc = data
        }

        return enc
    }

    companion object
}
