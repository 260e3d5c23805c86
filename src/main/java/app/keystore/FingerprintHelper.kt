/*
 * Keeps the access and refresh tokens held by AuthManager on disk behind a fingerprint check. On a
 * successful ENCRYPT scan, a random 128-character session key is encrypted with an AES/CBC key in
 * the Android Keystore, and that key can only be used after the user authenticates. The ciphertext
 * and IV go into shared preferences, and the tokens are stored encrypted through KeystoreCipher.
 * On a successful DECRYPT scan, the stored key is decrypted back into sessionKey and the tokens
 * are restored into AuthManager. The decrypt cipher is built from the IV that an earlier encrypt
 * saved, and every outcome is reported through AuthCallback.
 */
package app.keystore

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * The class is its own fingerprint callback, so the framework calls the overrides at the bottom,
 * and those dispatch on mode.
 */
class FingerprintHelper(private val authManager: AuthManager) : FingerprintManagerCompat.AuthenticationCallback() {

    companion object {

        private const val TAG = "FingerPrintHelper"
        /**
         * createKey, getOrCreateKey and getCipher all share this alias, and getCipher deletes the
         * entry when the key becomes unusable.
         */
        private const val KEY_ALIAS = "fingerprint_auth_key"
        private const val PREFS_NAME = "com.belbezo.guest.android.security.login.fingerprint"
        /**
         * Holds 36 symbols (10 digits and 26 lowercase letters), and generateRandomKey draws from
         * them.
         */
        private const val ALPHABET = "0123456789qwertyuiopasdfghjklzxcvbnm"

    }

    enum class Mode {
        ENCRYPT, DECRYPT
    }

    interface AuthCallback {
        fun onException(e: Exception)
        fun onFailed()
        fun onHelp(helpString: String)
        fun onEncrypted()
        fun onDecrypted()
        fun onError(errString: String)
    }

    private lateinit var fingerprintManager: FingerprintManagerCompat
    private lateinit var keyguardManager: KeyguardManager
    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    /**
     * Both ciphers are set once by initCiphers and stay null when getCipher fails. The `!!` uses
     * then throw NullPointerException, which startAuthentication catches and reports.
     */
    private var encryptCipher: Cipher? = null
    private var decryptCipher: Cipher? = null
    private var cancellationSignal: CancellationSignal? = null
    private var callback: AuthCallback? = null
    /**
     * startAuthentication sets this, and onAuthenticationSucceeded reads it. Any value other than
     * ENCRYPT, null included, takes the decrypt path.
     */
    private var mode: Mode? = null
    private var sessionKey = ""

    /**
     * Properties are initialised in declaration order, so this exists before the init block below
     * runs initialize.
     */
    private val cipherHelper: KeystoreCipher = KeystoreCipher(authManager.context)

    /**
     * No callback can be set yet at this point, so any exception that getCipher reports during
     * construction reaches no listener.
     */
    init {
        initialize()
    }

    private fun decryptValue(textToDecrypt: String): String {
        return cipherHelper.decrypt(textToDecrypt)
    }

    private fun encryptValue(textToEncrypt: String): String {
        return cipherHelper.encrypt(textToEncrypt)
    }

    /**
     * Makes 128 independent draws with nextInt(36). For example, a draw of 10 appends
     * ALPHABET[10], which is 'q'.
     */
    private fun generateRandomKey(): String {
        val sr = SecureRandom()
        val sb = StringBuilder(128)

        for (i in 0 until 128) {
            sb.append(ALPHABET[sr.nextInt(ALPHABET.length)])
        }

        return sb.toString()
    }


    /**
     * The key requires user authentication, so a cipher initialised with it can only finish an
     * operation after a successful scan. On any failure, the exception is reported and null is
     * returned.
     */
    private fun createKey(): SecretKey? {
        return try {
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )

            // Generating under the alias also stores the key in the Android Keystore, which is
            // where later getKey calls find it.
            keyGenerator.generateKey()
        } catch (e: Exception) {
            callback?.onException(e)
            null
        }
    }

    private fun getCipher(opMode: Int): Cipher? {
        return try {
            // An AndroidKeyStore instance must be loaded before its entries can be read.
            keyStore.load(null)

            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )

            // Encrypt mode passes no IV, so the cipher picks one, and encryptAndSave reads it back
            // afterwards. Decrypt mode must reuse that saved IV.
            if (opMode == Cipher.ENCRYPT_MODE) {
                val key = getOrCreateKey()
                cipher.init(opMode, key)
            } else {
                // If no key exists, getKey returns null and this non-null cast throws, which sends
                // control to the catch below.
                val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
                val data = Base64.decode(getPref("iv"), Base64.DEFAULT)
                cipher.init(opMode, key, IvParameterSpec(data))
            }

            cipher
        } catch (e: Exception) {
            e.printStackTrace()
            // Once the key is invalidated, nothing stored under it can be decrypted, so the entry
            // and all saved values are wiped. No callback is made here, and the next encrypt
            // creates a fresh key.
            if (e is UnrecoverableKeyException || e is KeyPermanentlyInvalidatedException) {
                try {
                    keyStore.deleteEntry(KEY_ALIAS)
                } catch (ex: KeyStoreException) {
                    ex.printStackTrace()
                }
                clearStoredData()
            } else {
                callback?.onException(e)
            }

            null
        }
    }

    /**
     * Reuses the stored key when one exists and otherwise generates it. Exceptions are reported
     * and turn into null.
     */
    private fun getOrCreateKey(): SecretKey? {
        return try {
            keyStore.load(null)

            val secretKey = keyStore.getKey(KEY_ALIAS, null) as SecretKey?

            if (secretKey != null) {
                secretKey
            } else {
                createKey()
            }
        } catch (e: Exception) {
            callback?.onException(e)
            null
        }
    }

    private fun getPrefs(): SharedPreferences {
        return authManager.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A missing preference comes back as "", which callers treat as nothing stored.
     */
    private fun getPref(key: String): String {
        return getPrefs().getString(key, "").toString()
    }

    private fun savePref(key: String, value: String) {
        // commit writes synchronously, so each value is on disk before the next step runs.
        getPrefs().edit().putString(key, value).commit()
    }

    /**
     * The entries are blanked rather than removed, which makes hasStoredCredentials return false.
     * The Keystore key itself is kept.
     */
    fun clearStoredData() {
        savePref("key", "")
        savePref("iv", "")
        savePref("accessToken", "")
        savePref("refreshToken", "")
    }

    /**
     * This reverses encryptAndSave and must only run after a successful scan, because
     * decryptCipher is bound to the authentication-required key.
     */
    private fun restoreTokens() {
        try {
            val encryptedKeyB64 = getPref("key")

            val encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT)

            val key = decryptCipher!!.doFinal(encryptedKey)

            // Kotlin's String(ByteArray) and toByteArray both use UTF-8, so this yields exactly
            // the text that encryptAndSave generated.
            sessionKey = String(key)

            authManager.accessToken = decryptValue(getPref("accessToken"))
            authManager.refreshToken = decryptValue(getPref("refreshToken"))

            callback?.onDecrypted()

        } catch (e: Exception) {
            Log.e(TAG, "Failed to decrypt the data with the generated key." + e.message)

            e.printStackTrace()
            callback?.onException(e)
        }
    }

    fun isFingerprintSupported(): Boolean {
        return true
    }

    fun hasFingerprintPermission(): Boolean {
        return ContextCompat.checkSelfPermission(authManager.context, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
    }

    fun isFingerprintEnrolled(): Boolean {
        return fingerprintManager.hasEnrolledFingerprints()
    }

    fun isHardwareAvailable(): Boolean {
        return fingerprintManager.isHardwareDetected
    }

    fun isDeviceSecure(): Boolean {
        return keyguardManager.isKeyguardSecure
    }

    /**
     * The checks short-circuit from left to right, so the fingerprint manager is not queried when
     * the permission is missing.
     */
    fun isAvailable(): Boolean {
        return isFingerprintSupported() && hasFingerprintPermission() && isHardwareAvailable() && isDeviceSecure() && isFingerprintEnrolled()
    }

    /**
     * Throws RuntimeException when the AndroidKeyStore provider or AES key generation is
     * unavailable. It can be called again to rebuild the ciphers.
     */
    fun initialize() {
        fingerprintManager = FingerprintManagerCompat.from(authManager.context)
        keyguardManager = authManager.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }

        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get an instance of KeyGenerator", e)
        } catch (e: NoSuchProviderException) {
            throw RuntimeException("Failed to get an instance of KeyGenerator", e)
        }

        initCiphers()
    }

    /**
     * Encrypt goes first because its getOrCreateKey creates the key when none exists, and the
     * decrypt lookup needs that key.
     */
    fun initCiphers() {
        encryptCipher = getCipher(Cipher.ENCRYPT_MODE)
        decryptCipher = getCipher(Cipher.DECRYPT_MODE)
    }

    /**
     * Stored credentials count only if the fingerprint path is currently usable and an encrypted
     * session key has been saved.
     */
    fun hasStoredCredentials(): Boolean {
       return isAvailable() && getPref("key").isNotEmpty()
    }

    fun encryptAndSave() {
        try {
            sessionKey = generateRandomKey()

            val key = encryptCipher!!.doFinal(sessionKey.toByteArray())
            // The IV is read after doFinal from the cipher's own parameters, because the cipher
            // chose it at init time.
            val iv = encryptCipher!!.getParameters().getParameterSpec(IvParameterSpec::class.java).iv

            val ivB64 = Base64.encodeToString(iv, Base64.DEFAULT)
            val keyB64 = Base64.encodeToString(key, Base64.DEFAULT)

            // The key and IV are written before the tokens, so a failure in encryptValue leaves
            // the new key and IV saved alongside the older token values.
            savePref("key", keyB64)
            savePref("iv", ivB64)

            savePref("accessToken", encryptValue(authManager.accessToken))
            savePref("refreshToken", encryptValue(authManager.refreshToken))

            callback?.onEncrypted()

        } catch (e: Exception) {
            Log.e(TAG, "Failed to encrypt the data with the generated key." + e.message)
            callback?.onException(e)
        }
    }

    fun setCallback(callback: AuthCallback?) {
        this.callback = callback
    }

    /**
     * When fingerprint is unavailable, this returns without calling any callback. Each call
     * replaces the stored CancellationSignal, so cancelAuthentication only cancels the latest one.
     */
    fun startAuthentication(mode: Mode?) {
        if (!isAvailable()) {
            return
        }

        cancellationSignal = CancellationSignal()
        this.mode = mode

        if (mode == Mode.ENCRYPT) {
            try {
                // Flags are 0 and the handler is null, and the CryptoObject ties this scan to the
                // cipher that encryptAndSave will use.
                fingerprintManager.authenticate(FingerprintManagerCompat.CryptoObject(encryptCipher!!),
                    0, cancellationSignal, this, null)
            } catch (e: NullPointerException) {
                callback?.onException(e)
            }
        } else {
            try {
                fingerprintManager.authenticate(FingerprintManagerCompat.CryptoObject(decryptCipher!!),
                    0, cancellationSignal, this, null)
            } catch (e: NullPointerException) {
                callback?.onException(e)
            }
        }
    }

    /**
     * Clearing the reference makes a second call do nothing.
     */
    fun cancelAuthentication() {
        cancellationSignal?.let {
            it.cancel()
            cancellationSignal = null
        }
    }

    /**
     * Error is the terminal case, for example after cancellation or too many attempts, and no
     * further callbacks follow for this scan.
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        Log.e(TAG, "onAuthenticationError")
        callback?.onError(errString.toString())
    }

    /**
     * A finger was read but not recognised. Scanning continues, so success may still follow.
     */
    override fun onAuthenticationFailed() {
        Log.e(TAG, "onAuthenticationFailed")
        callback?.onFailed()
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        Log.e(TAG, "onAuthenticationHelp" + helpString)
        callback?.onHelp(helpString.toString())
    }

    /**
     * The cipher passed to authenticate is now unlocked, which is why the encryption or decryption
     * happens only here.
     */
    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        Log.e(TAG, "onAuthenticationSucceeded")
        if (mode == Mode.ENCRYPT) {
            encryptAndSave()
        } else {
            restoreTokens()
        }
    }
}
