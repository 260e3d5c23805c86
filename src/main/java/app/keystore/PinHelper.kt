/*
 * Protects the tokens in AuthManager with an app PIN. savePin stores the PIN encrypted with
 * KeyCipher under its own alias, then saves the tokens encrypted through KeystoreCipher in this
 * class's preferences. verifyPin decrypts the stored PIN, compares it with the input, and restores
 * the tokens only on a match.
 */
package app.keystore

import android.content.Context
import android.content.SharedPreferences

class PinHelper(private val authManager: AuthManager) {

    companion object {
        private const val PREFS_NAME = "com.belbezo.guest.android.security.login.pin"
    }

    private val security: KeystoreCipher = KeystoreCipher(authManager.context)

    init {
        setup()
    }

    private fun setup() {

    }

    private fun decryptValue(textToDecrypt: String): String {
        return security.decrypt(textToDecrypt)
    }

    private fun encryptValue(textToEncrypt: String): String {
        return security.encrypt(textToEncrypt)
    }

    private fun getPrefs(): SharedPreferences {
        return authManager.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun getPref(key: String): String {
        return getPrefs().getString(key, "").toString()
    }

    private fun savePref(key: String, value: String) {
        getPrefs().edit().putString(key, value).commit()
    }

    fun clearStoredData() {
        savePref("pin", "")
        savePref("accessToken", "")
        savePref("refreshToken", "")
    }

    /**
     * Only checks that an encrypted PIN string is present, without decrypting it.
     */
    fun hasPin(): Boolean {
        return getPref("pin").isNotEmpty()
    }

    /**
     * Errors are only printed. If the refresh token fails after the access token succeeded,
     * AuthManager keeps the new access token alongside the old refresh token.
     */
    fun restoreTokens() {
        try {
            authManager.accessToken = decryptValue(getPref("accessToken"))
            authManager.refreshToken = decryptValue(getPref("refreshToken"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveTokens() {
        savePref("accessToken", encryptValue(authManager.accessToken))
        savePref("refreshToken", encryptValue(authManager.refreshToken))
    }

    /**
     * The tokens are saved right after the PIN, so AuthManager must already hold them when this is
     * called.
     */
    fun savePin(pin: String) {
        // Store the PIN encrypted with its own key
        val cipher = KeyCipher.factory.create(authManager.context, "pin_key")

        savePref("pin", cipher.encrypt(pin))

        saveTokens()
    }

    /**
     * For example, with a stored PIN of "1234" and an input of "1243", this returns false and
     * leaves AuthManager unchanged. Any exception also yields false.
     */
    fun verifyPin(pin: String): Boolean {
        try {
            val cipher = KeyCipher.factory.create(authManager.context, "pin_key")

            if (cipher.decrypt(getPref("pin")) == pin) {
                authManager.accessToken = decryptValue(getPref("accessToken"))
                authManager.refreshToken = decryptValue(getPref("refreshToken"))
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
