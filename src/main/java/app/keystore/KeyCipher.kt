/*
 * Defines the string encrypt and decrypt contract used with a named keystore key, along with a
 * factory that picks the implementation. Subclasses keep the alias here and read it through
 * getKeyAlias to find their key. create always returns an AesGcmCipher, whose constructor loads or
 * creates the key, so callers get either a ready cipher or one of the declared keystore
 * exceptions.
 */
package app.keystore

import android.content.Context
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

abstract class KeyCipher(private val context: Context, private val keyAlias: String) {

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Takes the Base64 text that encrypt returns.
     */
    abstract fun decrypt(encryptedData: String): String

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    abstract fun encrypt(inputData: String): String

    fun getKeyAlias() = keyAlias

    companion object factory {

        @Throws(
            IOException::class,
            InvalidAlgorithmParameterException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class,
            CertificateException::class
        )
        /**
         * This can fail before any encryption takes place, for example when the keystore cannot be
         * loaded or the key cannot be generated.
         */
        fun create(context: Context, keyAlias: String): KeyCipher {
            return AesGcmCipher(context, keyAlias)
        }
    }
}
