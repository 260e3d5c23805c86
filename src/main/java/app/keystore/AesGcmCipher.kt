/*
 * Encrypts and decrypts strings with an AES key kept in the Android keystore under the alias given
 * to the constructor. Construction loads the keystore and creates the key if the alias has none,
 * so later calls find it through the secretKey getter. encrypt writes Base64 text of a fresh IV
 * followed by the GCM output. decrypt reads that layout first and falls back to the older fixed-IV
 * layout when the tag check fails.
 */
package app.keystore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec

class AesGcmCipher @Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class,
    CertificateException::class
)
constructor(context: Context, keyAlias: String) : KeyCipher(context, keyAlias) {

    // Fixed GCM parameter bytes of the older stored format, whose values carry no IV of their own.
    private val aad = "RandomRandom"
    /**
     * Assigned only in ensureKey, which the init block calls, so secretKey can be read only after
     * construction.
     */
    private lateinit var keyStore: KeyStore

    private val secretKey: Key get() = keyStore.getKey(getKeyAlias(), null)

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class
    )
    /**
     * A key is generated only when the alias is missing, so requiresAuth takes effect only at
     * creation; an existing key keeps the settings it was made with.
     */
    private fun ensureKey(requiresAuth: Boolean) {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        if (!keyStore.containsAlias(getKeyAlias())) {
            val keyGenerator = KeyGenerator.getInstance(KEY_ALGO, "AndroidKeyStore")

            val builder = KeyGenParameterSpec.Builder(
                getKeyAlias(), KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)

                if (requiresAuth) {
                    setUserAuthenticationRequired(true)
                }
            }

            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        }
    }

    init {
        ensureKey(false)
    }

    @Throws(
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        KeyStoreException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class
    )
    override fun decrypt(encryptedData: String): String {
        val bytes = Base64.decode(encryptedData, Base64.DEFAULT)
        // Only input of at least 28 bytes (a 12-byte IV plus a 16-byte tag) can be in the
        // IV-prefixed layout; shorter input goes straight to the older format.
        if (bytes.size >= IV_LENGTH + TAG_LENGTH_BYTES) {
            try {
                val cipher = Cipher.getInstance(ENCRYPT_ALGO)
                // The first 12 bytes are the IV, and the 128-bit tag ends the rest; e.g. 33
                // decoded bytes give a 12-byte IV plus 21 bytes of ciphertext and tag, which
                // decrypt to 5 bytes of text.
                val spec = GCMParameterSpec(128, bytes, 0, IV_LENGTH)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
                return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH))
            } catch (e: BadPaddingException) {
                // Not in the IV-prefixed format; read it in the older format below.
            }
        }
        // This is reached for short input or after a failed tag check above; an error here goes to
        // the caller, so text that fits neither layout throws.
        val cipher = Cipher.getInstance(ENCRYPT_ALGO)
        val spec = GCMParameterSpec(128, aad.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        return String(cipher.doFinal(bytes))
    }

    @Throws(
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        KeyStoreException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class
    )
    override fun encrypt(inputData: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGO)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // After init without parameters, the keystore picks a random IV, which is read back here
        // so it can be stored with the output.
        val iv = cipher.iv
        val bytes = cipher.doFinal(inputData.toByteArray())
        // The IV goes first so decrypt can slice it off; e.g. 5 bytes of text become 12 + 5 + 16 =
        // 33 bytes before Base64.
        return Base64.encodeToString(iv + bytes, Base64.DEFAULT)
    }

    companion object {

        private const val KEY_ALGO = KeyProperties.KEY_ALGORITHM_AES
        private const val ENCRYPT_ALGO = "AES/GCM/NoPadding"
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BYTES = 16
    }
}
