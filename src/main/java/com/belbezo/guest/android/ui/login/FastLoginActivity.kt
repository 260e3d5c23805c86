/*
 * Runs a PIN, fingerprint or device-credential quick-login screen. A typed PIN flows from the text
 * watcher, which enables the submit button, into submitPin. submitPin applies a 30-second lockout,
 * checks the PIN through app.authManager and, on success, calls loadCustomerDetails. Fingerprint
 * and keyguard successes call loadCustomerDetails directly. loadCustomerDetails fetches a guest
 * token off the main thread and hands any returned ApiError to handleCustomerDetails, which picks
 * between navigation, an info alert or the loader. The failure counter lives in memory, while the
 * lockout timestamp lives in app.settings. Fingerprint listening is started in onResume and
 * stopped in onStop.
 */
package com.belbezo.guest.android.ui.login

import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.ShakeAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.ui.common.AboutActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.forgot.ForgotPinActivity
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SummaryCardBinding
import javax.inject.Inject
import app.keystore.FingerprintHelper
import app.keystore.KeyguardAuthHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import app.di.login.LoginViewModel
import app.di.login.LoginViewModelFactory

/**
 * Hilt injects factory and me before onCreate runs, so both can be used from onCreate onward.
 */
@AndroidEntryPoint
class FastLoginActivity : FastLoginActivityBase() {
    private lateinit var binding: SummaryCardBinding
    private lateinit var loginViewModel: LoginViewModel
    private var vibrator: Vibrator? = null

    /**
     * Counts failed PIN checks. It is reset only when a submission lands inside the lockout
     * window, not on success, and it is not saved across activity recreation.
     */
    private var wrongAttempts = 0

    @Inject lateinit var factory: LoginViewModelFactory

    @Inject
    lateinit var me: Me

    /**
     * Clears the error in afterTextChanged, so a message from a failed submit disappears as soon
     * as the field is edited.
     */
    private val textWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, 
                start: Int, 
                count: Int, 
                after: Int
            ) {
                // Unused
            }

            override fun onTextChanged(
                s: CharSequence, 
                start: Int, 
                before: Int, 
                count: Int
            ) {
                updateInputState()
            }

            override fun afterTextChanged(s: Editable) {
                binding.inputLayout.setError(null)
            }
        }

    // Loads the front image of the member's club card, then hides the loader
    private fun loadClubCardImage() {
        // Every exit path calls dismissProgress: the early return, a matched club, falling out of
        // the loop, and any caught exception. The stored JSON is parsed by Gson into a list and
        // then wrapped in a JSONArray so each entry can be read as a JSONObject.
        try {
            val prefs = app.settings
            val jsonString = prefs.getClubCard()
            val response = Gson().fromJson(jsonString, ArrayList::class.java) as ArrayList<*>?
            val array = JSONArray(response)
            val count = array.length()
            // With no stored card list and no club name on the customer, there is nothing to
            // match, so the method stops at once.
            if (prefs.getClubCard() == null) {
                val clubName = me.customerDetailsResponse?.customerBasicData?.userClubCard
                if (clubName == null) {
                    dismissProgress()
                    return
                }
            }
            // Only the first entry whose "club" matches wins. For example, a userClubCard of
            // "gold" matches an entry with "club":"GOLD" because the comparison ignores case.
            for (i in 0 until count) {
                val json = array.getJSONObject(i)
                val clubName = me.customerDetailsResponse?.customerBasicData?.userClubCard
                // A null clubName never matches here, because getString either returns a non-null
                // value or throws, and the throw lands in the catch.
                if (clubName.equals(json.getString("club"),true)) {
                    val imageUrl = json.getJSONObject("imageUrl").getString("front")
                        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
                        StrictMode.setThreadPolicy(policy)
                        ImageLoader.getInstance().loadImage(imageUrl, ImageLoadListener())
                    dismissProgress()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissProgress()
    }

    class ImageLoadListener : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View?) {}
        override fun onLoadingFailed(
            imageUri: String,
            view: View?,
            failReason: FailReason
        ) {}
        override fun onLoadingCancelled(imageUri: String, view: View?) {}
        override fun onLoadingComplete(
            imageUri: String,
            view: View?,
            loadedImage: Bitmap
        ) {}
    }

    /**
     * Shows the loader on the main thread and runs fetchGuestToken on the IO dispatcher. Awaiting
     * brings the result back to the main thread, where only a non-null ApiError is passed on. An
     * exception thrown by the fetch is rethrown by await and printed.
     */
    private fun loadCustomerDetails() {
        lifecycleScope.launch(Dispatchers.Main) {
            showProgress()
            val result = async(Dispatchers.IO) { loginViewModel.fetchGuestToken() }
            try {
                val error = result.await()
                if (error != null) handleCustomerDetails(error)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Chooses what to do by ApiError variant. HeaderError loads the club card image and then
     * navigates; FieldError hides the loader and shows the message together with the request URL;
     * BodyError shows the loader again.
     */
    private fun handleCustomerDetails(
        error: ApiError?
    ) {
            when (error) {
                is ApiError.HeaderError -> {
                    loadClubCardImage()
                    navigateAfterLogin()
                }
                is ApiError.FieldError -> {
                    dismissProgress()
                    alerts.showInfo(error.message, error.requestUrl)
                }
                is ApiError.BodyError -> {

                    showProgress()
                }
            }
    }

    /**
     * Requires me.customerDetailsResponse and its onboarding flag to be set, because the !! throws
     * if either is null. A completed onboarding leads to the dashboard and finishes this screen;
     * otherwise the preferences screen opens on top of it.
     */
    private fun navigateAfterLogin() {
        if(me.customerDetailsResponse?.isOnbordingComplete!!){
            val intent = Intent(this, DashboardActivity::class.java)
                // Copies push or deep-link extras to the dashboard intent. Each getString defaults
                // to "", so a missing key is forwarded as an empty string. Removing the keys from
                // this activity's own intent means a later call here forwards empty values instead
                // of the same link.
                if (this.intent.extras != null) {
                    val mode = this.intent.extras!!.getString("mode", "")
                    val deepLink = this.intent.extras!!.getString("link", "")
                    val deepLinkTitle = this.intent.extras!!.getString("title", "")
                    val webUrl = this.intent.extras!!.getString("webUrl", "")
                    val messageId = this.intent.extras!!.getString("messageId", "")
                    val deliveryId = this.intent.extras!!.getString("deliveryId", "")
                    // mode is forwarded and removed only when it equals "gamification", ignoring
                    // case. Any other mode stays on this activity's intent and is not passed on.
                    if (mode != null && mode.equals("gamification", ignoreCase = true)) {
                        intent.putExtra("mode", mode)
                    }
                    intent.putExtra("link", deepLink)
                    intent.putExtra("title", deepLinkTitle)
                    intent.putExtra("webUrl", webUrl)
                    intent.putExtra("messageId", messageId)
                    intent.putExtra("deliveryId", deliveryId)
                    this.intent.removeExtra("link")
                    this.intent.removeExtra("title")
                    this.intent.removeExtra("webUrl")
                    this.intent.removeExtra("messageId")
                    this.intent.removeExtra("deliveryId")
                    if (mode != null && mode.equals("gamification", ignoreCase = true)) {
                        this.intent.removeExtra("mode")
                    }
                }
            app.authManager.setTokenScope("logged")
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, PreferencesActivity::class.java))
        }
    }

    /**
     * Returns true when a lockout timestamp was saved no more than 30,000 ms ago, with the
     * boundary included. For example, a save at 1,000,000 gives true at 1,030,000 and false at
     * 1,030,001.
     */
    private fun isRecentLogin(): Boolean {
    val lastAttemptTime = app.settings.getLockout()
    if (lastAttemptTime == 0L) {
        // No previous attempt saved yet
        return false
    }
    val currentTime = System.currentTimeMillis()
    return (currentTime - lastAttemptTime) <= 30_000
    }

    /**
     * Stores the current time as the lockout start. isRecentLogin measures the window from this
     * value, and submitPin reads it.
     */
    private fun saveLockoutTime() {
        app.settings.setLockout(System.currentTimeMillis())
    }

    /**
     * Checks in a fixed order: the lockout window, then a blank field, then keyboard dismissal,
     * then the PIN check. During the window the PIN is never checked, and the counter resets to 0.
     */
    private fun submitPin() {
        if (isRecentLogin()) {
            wrongAttempts = 0
            val lastAttempt = app.settings.getLockout()
            val timeDiff = System.currentTimeMillis() - lastAttempt
            val elapsedSeconds = timeDiff / 1000
            alerts.showInfo(
                getString(R.string.max_limit_reached),
                getString(R.string.try_after_min)
            )
            return
        }

        when {
            // If editText is null, the length is null rather than 0, so this check does not fire.
            binding.inputLayout.editText?.text?.length == 0 -> {
                showInputError(binding.inputLayout, "blankField")
                return
            }
        }  

        try{
            // With no focused view, the !! throws, and the empty catch drops the exception so PIN
            // checking still goes ahead.
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view: View? = currentFocus
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)   
        }catch(e:Exception){}
            
        try {
            val authManager = app.authManager
            if (authManager.verifyPin(binding.inputLayout.editText?.text.toString())) {
                loadCustomerDetails()
            } else {
                // Clearing the text fires textWatcher, which removes the error and disables the
                // button. showInputError therefore has to come after setText, or its message would
                // be erased at once.
                binding.inputLayout.editText?.setText("")
                showInputError(binding.inputLayout, "localInvalidPin")
                val shake: ShakeAnimator = ShakeAnimator(binding.inputLayout)
                shake.playShake()
                try{
                    vibrate()
                }catch(e:Exception){
                    e.printStackTrace()
                }

                // Example: the third failure makes the counter 3 and saves a timestamp. If the
                // user waits past 30 s without submitting, the counter is still 3, so the next
                // failure makes it 4 and locks again at once.
                wrongAttempts++
                if (wrongAttempts >= 3) {
                        saveLockoutTime()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the keyboard's Done action submits, and returning true consumes it. Other actions
     * return false so default handling still applies.
     */
    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin()
            return true
        }
        return false
    }

    /**
     * The submit button is enabled only for non-empty text. The password-visibility toggle appears
     * only once something has been typed.
     */
    private fun updateInputState() {
        binding.text3.setEnabled(isInputValid())
        if (binding.inputLayout.editText?.text.isNullOrEmpty()) {
            binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
        } else {
            binding.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)
        }
    }

    /**
     * A fingerprint decrypt success follows the same loadCustomerDetails path as a correct PIN.
     * Failures, help and errors only change the status text in text1.
     */
    private val authCallback: FingerprintHelper.AuthCallback =
        object : FingerprintHelper.AuthCallback {
            override fun onEncrypted() {
                // Not used
            }

            override fun onDecrypted() {
                binding.text1.setText(R.string.dialog_description_authorise_finish)
                loadCustomerDetails()
            }

            override fun onFailed() {
                binding.text1.setText(R.string.dialog_description_authorise_failed)
            }

            override fun onHelp(message: String) {
                binding.text1.setText(message)
            }

            override fun onError(message: String) {
                binding.text1.setText(message)
            }

            override fun onException(e: Exception) {
                binding.text1.setText(R.string.dialog_description_authorise_failed)
            }
        }
    /**
     * Only a successful device-credential decrypt has an effect here; failure and exception
     * callbacks leave the screen unchanged.
     */
    private val keyguardCallback: KeyguardAuthHelper.AuthCallback =
        object : KeyguardAuthHelper.AuthCallback {
            override fun onEncrypted() {
                // Not used
            }

            override fun onDecrypted() {
                loadCustomerDetails()
            }

            override fun onFailed() {
            }

            override fun onException(e: java.lang.Exception) {
            }
        }

    /**
     * Shows each alternative-login control only when the matching method is enrolled. It runs on
     * every resume, so enrollment changes made outside the app show up on return.
     */
    private fun updateButtonsVisibility() {
        if (app.authManager.isFingerprintEnrolled()) {
                binding.linearContainer.visibility = View.VISIBLE
        } else {
                binding.linearContainer.visibility = View.GONE
        }
        if (app.authManager.isKeyguardEnrolled()) {
            binding.text5.visibility = View.VISIBLE
        } else {
            binding.text5.visibility = View.GONE
        }
    }

    private fun vibrate() {
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(100)
        }
    }

    /**
     * Passes request and result codes to authManager.configureKeyguard before the base class
     * handles the result.
     */
    protected override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        app.authManager.configureKeyguard(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // No help screen or contact is named in the sources; the tap does nothing until one is.
    private fun openHelp() {
    }

    /**
     * Any exception yields false, including reading binding before onCreate has initialised it.
     */
    fun isInputValid(): Boolean {
        return try {
            val text = binding.inputLayout.editText?.text?.toString()
            !text.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each id is tested with its own if rather than else-if, and a view has a single id, so at
     * most one branch runs. The keyguard prompt started for text5 reports back through
     * keyguardCallback, which onResume registers.
     */
    fun onClick(view: View) {
        if (view.getId() == R.id.text3) {
            submitPin()
        }
        if (view.getId() == R.id.text5) {
            val crypto: KeyguardAuthHelper.Mode = KeyguardAuthHelper.Mode.DECRYPT
            app.authManager.startKeyguardAuth(this@FastLoginActivity, crypto, getString(R.string.dialog_title_authorise), "")
        }
        if (view.getId() == R.id.text4) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        if (view.getId() == R.id.text6) {
            val intent = Intent(this, ForgotPinActivity::class.java)
            startActivity(intent)
        }
        if (view.getId() == R.id.text8) {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
        if (view.getId() == R.id.emergencyContainer || view.getId() == R.id.image_emergency_contact) {
            openHelp()
        }
    }

    /**
     * sessionTimeoutEnabled is set before super.onCreate, so it is already false while the base
     * class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sessionTimeoutEnabled = false
        super.onCreate(savedInstanceState)
        pageName = "guest-login:pin-touch"
        siteSection = "Login"

        alerts.attachActivity(this)

        // Android S and newer get the default vibrator from VibratorManager; older versions use
        // the deprecated VIBRATOR_SERVICE.
        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager =
                            getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
            } else {
                    @Suppress("DEPRECATION")
                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

        binding =  SummaryCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]

        binding.inputLayout.editText?.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        binding.inputLayout.editText?.addTextChangedListener(textWatcher)

        // Sets the button and end icon for the initial empty field, so submit starts disabled.
        updateInputState()
    }

    /**
     * Dismisses any loader left by loadCustomerDetails or handleCustomerDetails before the
     * activity goes away.
     */
    override fun onDestroy() {
        dismissProgress()
        super.onDestroy()
    }

    /**
     * Runs on every return to the foreground. It re-registers both listeners, restarts fingerprint
     * listening (paired with stopFingerprint in onStop) and resets the status text.
     */
    override fun onResume() {
        super.onResume()
        
        alerts.attachActivity(this)
        AnalyticsTracker(this).trackPageState()

        val authManager = app.authManager
        if (authManager.isFingerprintEnrolled()) {
            authManager.startFingerprint()
            authManager.setFingerprintListener(authCallback)
            authManager.useFingerprint(FingerprintHelper.Mode.DECRYPT)
        }

        authManager.setKeyguardListener(keyguardCallback)

        binding.text1.setText(R.string.dialog_description_authorise)

        updateButtonsVisibility()
    }

    override fun onStart() {
        super.onStart()

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        changeSystemStatusBarColor(true, true)
    }

    /**
     * Stops fingerprint listening while the screen is not visible; onResume starts it again.
     */
    override fun onStop() {
        app.authManager.stopFingerprint()
        super.onStop()
    }
}
