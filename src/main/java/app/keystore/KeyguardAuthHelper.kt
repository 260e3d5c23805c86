/*
 * Keeps the access and refresh tokens behind the system screen that confirms the device PIN,
 * pattern or password. authenticate starts that screen with REQUEST_CODE, and the host activity
 * must pass its result to onActivityResult. On RESULT_OK, mode selects either encrypting the
 * tokens into this class's own preferences or decrypting them back into AuthManager, both through
 * KeyCipher under keyAlias. The outcome is reported through AuthCallback.
 */
package app.keystore

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import app.ui.base.BaseActivity

class KeyguardAuthHelper(private val authManager: AuthManager) {

    companion object {
        private const val TAG = "KeyGuardAuthHelper"
        private const val keyAlias = "keyguard_auth_key"
        private const val PREFS_NAME = "com.belbezo.guest.android.security.login.keyguard"
    }

    /**
     * onActivityResult uses this to recognise its own result and ignores every other request code.
     */
    private val REQUEST_CODE = 151

    interface AuthCallback {
        fun onException(e: Exception)
        fun onFailed()
        fun onEncrypted()
        fun onDecrypted()
    }

    private lateinit var keyguardManager: KeyguardManager
    private var callback: AuthCallback? = null
    /**
     * authenticate sets this and onActivityResult reads it. A null value takes the decrypt path.
     */
    private var mode: Mode? = null

    enum class Mode {
        ENCRYPT, DECRYPT
    }

    init {
        keyguardManager = authManager.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    private fun decryptValue(textToDecrypt: String): String {
        return KeyCipher.factory.create(authManager.context, keyAlias).decrypt(textToDecrypt)
    }

    private fun encryptValue(textToEncrypt: String): String {
        return KeyCipher.factory.create(authManager.context, keyAlias).encrypt(textToEncrypt)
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

    /**
     * Only the tokens are blanked, because this path stores no separate key or IV.
     */
    fun clearStoredData() {
        savePref("accessToken", "")
        savePref("refreshToken", "")
    }

    fun isSupported(): Boolean {
        return true
    }

    fun isDeviceSecure(): Boolean {
        return keyguardManager.isKeyguardSecure
    }

    fun canAuthenticate(): Boolean {
        return isSupported() && isDeviceSecure()
    }

    fun hasStoredCredentials(): Boolean {
        // Both tokens must be non-empty, so a half-written save does not count as stored.
        return canAuthenticate() && (getPref("accessToken").isNotEmpty() && getPref("refreshToken").isNotEmpty())
    }

    fun encryptAndSave() {
        try {
            savePref("accessToken", encryptValue(authManager.accessToken))
            savePref("refreshToken", encryptValue(authManager.refreshToken))
            callback?.onEncrypted()
        } catch (e: Exception) {
            callback?.onException(e)
        }
    }

    fun setCallback(callback: AuthCallback?) {
        this.callback = callback
    }

    /**
     * Returns without any callback when the device is not secure, or when the system returns no
     * confirmation intent.
     */
    fun authenticate(activity: BaseActivity, mode: Mode?, title: String?, description: String?) {
        if (!canAuthenticate()) {
            return
        }

        this.mode = mode

        val intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description)

        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Any result other than RESULT_OK, including the user backing out, is reported as onFailed.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mode == Mode.ENCRYPT) {
                    encryptAndSave()
                } else {
                    try {
                        authManager.accessToken = decryptValue(getPref("accessToken"))
                        authManager.refreshToken = decryptValue(getPref("refreshToken"))
                        callback?.onDecrypted()
                    } catch (e: Exception) {
                        callback?.onException(e)
                    }
                }
            } else {
                callback?.onFailed()
            }
        }
    }
}
