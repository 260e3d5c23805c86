/*
 * Keeps the access token, refresh token and token scope in memory and passes fingerprint, PIN and
 * keyguard work to three helpers, each built with this manager. Callers set the tokens, mark a
 * login with onLogin and check isLoggedIn, which needs both the scope and both tokens. clearTokens
 * empties the in-memory state, while reset also asks every helper to clear its stored data.
 */
package app.keystore

import android.content.Context
import app.ui.base.BaseActivity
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

class AuthManager(@JvmField val context: Context) {

    private var authType: AuthType? = null
    @JvmField var accessToken = ""
    @JvmField var refreshToken = ""
    @JvmField var tokenScope = ""
    /**
     * Each helper receives this instance while the manager is still being constructed, so helper
     * fields declared after it are still unset at that moment.
     */
    private val fingerprint = FingerprintHelper(this)
    private val pin = PinHelper(this)
    private val keyguard = KeyguardAuthHelper(this)

    /**
     * Each helper is cleared in its own try block, so a failure in one is only logged and the
     * others are still cleared; the tokens in memory are left as they are.
     */
    fun clearAll() {
        try {
            fingerprint.clearStoredData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            pin.clearStoredData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            keyguard.clearStoredData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearFingerprint() = fingerprint.clearStoredData()

    fun clearKeyguard() = keyguard.clearStoredData()

    fun clearPin() = pin.clearStoredData()

    fun getAccessToken() = accessToken

    fun getContext() = context

    fun getRefreshToken() = refreshToken

    fun getTokenScope() = tokenScope

    fun isFingerprintReady() = fingerprint.isAvailable()

    fun isFingerprintEnrolled() = fingerprint.hasStoredCredentials()

    fun isKeyguardEnrolled() = keyguard.hasStoredCredentials()

    fun isKeyguardReady() = keyguard.canAuthenticate()

    fun isLoggedIn(): Boolean {
        // The scope check ignores case, and both tokens must be non-empty; e.g. scope "Logged"
        // with an empty refresh token gives false.
        return tokenScope.equals(other = "logged", ignoreCase = true) && accessToken.isNotEmpty() && refreshToken.isNotEmpty()
    }

    fun isPinSet() = pin.hasPin()

    /**
     * Stored helper data is cleared first, then the in-memory tokens, after which isLoggedIn
     * returns false.
     */
    fun reset() {
        clearAll()
        clearTokens()
    }

    fun resetPin() = pin.restoreTokens()

    /** A login made the held tokens the member's own. */
    fun onLogin() = setTokenScope("logged")

    /** A session left idle too long ends: the held tokens are dropped. */
    fun onSessionExpired() = clearTokens()

    /**
     * Emptying the scope alone already makes isLoggedIn false; the tokens are blanked as well.
     */
    fun clearTokens() {
        setTokenScope("")
        setAccessToken("")
        setRefreshToken("")
    }

    fun verifyPin(pin: String) = this.pin.verifyPin(pin)

    fun configureKeyguard(requestCode: Int, resultCode: Int) = keyguard.onActivityResult(requestCode, resultCode)

    fun startFingerprint() = fingerprint.initialize()

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * It declares keystore and cipher exceptions, so Java callers must catch them.
     */
    fun setPin(pin: String) = this.pin.savePin(pin)

    fun setAccessToken(accessToken: String) {
        this.accessToken = accessToken
    }

    fun setAuthType(authType: AuthType) {
        this.authType = authType
    }

    fun setFingerprintListener(listener: FingerprintHelper.AuthCallback?) = fingerprint.setCallback(listener)

    fun setKeyguardListener(listener: KeyguardAuthHelper.AuthCallback?) = keyguard.setCallback(listener)

    fun setRefreshToken(refreshToken: String) {
        this.refreshToken = refreshToken
    }

    fun setTokenScope(tokenScope: String) {
        this.tokenScope = tokenScope
    }

    fun startKeyguardAuth(activity: BaseActivity, mode: KeyguardAuthHelper.Mode?, title: String?, description: String?) {
        keyguard.authenticate(activity, mode, title, description)
    }

    fun stopFingerprint() = fingerprint.cancelAuthentication()

    fun stopKeyguard() = keyguard.encryptAndSave()

    /**
     * The auth type is recorded before the helper starts, so it is already set when authentication
     * begins.
     */
    fun useFingerprint(mode: FingerprintHelper.Mode?) {
        setAuthType(AuthType.FINGERPRINT)
        fingerprint.startAuthentication(mode)
    }

    enum class AuthType {
        NORMAL,
        FINGERPRINT,
        PIN,
        KEYGUARD,
        GUEST
    }
}
