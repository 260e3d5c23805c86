/*
 * Handles the one-time code step: in "my_profile" mode it only hands a 5-character code back to
 * the calling screen, and otherwise it logs the guest in with that code. On login, the code goes
 * with the email and password extras to LoginViewModel.login, and success triggers the guest token
 * call. Its result leads either to the notification-enable screen or to the notification
 * permission flow. That flow registers an FCM token, starts a club banner image load and opens the
 * dashboard or preferences. Two flags carry permission state across the system dialog and a visit
 * to app settings.
 */
package com.belbezo.guest.android.ui.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import app.binding.ActivityOtpBinding
import app.di.login.LoginViewModel
import app.di.login.LoginViewModelFactory
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray

@AndroidEntryPoint
class OneTimePasswordActivity : OneTimePasswordActivityBase() {
    /**
     * Creates loginViewModel in onCreate, so the activity scopes that model.
     */
    @Inject
    lateinit var factory: LoginViewModelFactory

    /**
     * Holds the logged-in customer's details. Club banner matching, onboarding routing and the
     * app-notification choice all read its customerDetailsResponse.
     */
    @Inject
    lateinit var me: Me

    private lateinit var binding: ActivityOtpBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Read once from the "mode" extra. A case-insensitive "my_profile" switches both the submit
     * button and the keyboard Done action to return the code instead of logging in.
     */
    private var screenMode: String = ""
    /**
     * Set by hasPermission when the system says a rationale should be shown before the request.
     * onRequestPermissionsResult reads it to tell a repeated denial apart from a first one, so the
     * settings dialog is skipped for a repeated denial.
     */
    private var rationaleShown = false
    /**
     * Set when the settings screen is opened from the permission dialog. onStart then asks for the
     * permission again, and the dialog's dismiss handler skips registering with notifications off.
     */
    private var returnedFromSettings = false

    /**
     * Enables the submit button on every change. It also undoes the red line and error text that a
     * failed length check left behind.
     */
    private val otpWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }
        override fun afterTextChanged(s: Editable) {
            binding.otpView.setLineColor(ContextCompat.getColor(this@OneTimePasswordActivity, R.color.color_e1e5ee))
            binding.errorText.visibility = View.GONE
        }
    }

    /**
     * sessionTimeoutEnabled is set before super.onCreate, so any use of it during the base class
     * setup already sees false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sessionTimeoutEnabled = false
        super.onCreate(savedInstanceState)
        // Pressing back or finishing without an action reports RESULT_CANCELED. Only resend and
        // profile-mode submission replace this with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        alerts.attachActivity(this)
        binding = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginViewModel = ViewModelProvider(
            this, factory
        )[LoginViewModel::class.java]
        // A missing extra or one that can't be read leaves screenMode empty, which means login
        // mode.
        try {
            screenMode = intent.extras?.getString("mode") ?: ""
        } catch (e: Exception) { }

        // Returns false so the Done action is not marked consumed, even after the code has been
        // handled.
        binding.otpView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (screenMode.equals("my_profile", true))
                    validateAndReturnOtp()
                else
                    submitOtp()
            }
            false
        }
        binding.otpView.addTextChangedListener(otpWatcher)
        // pageName and siteSection are set here and read later by trackPageState in onResume and
        // by the account-locked tracking.
        if (screenMode.equals("my_profile", true)) {
            binding.tvLabelOne.visibility = View.VISIBLE
            pageName = "my-profile:personal-info:otp"
            siteSection = "My Profile"
        } else {
            pageName = "guest-login:enter-otp"
            siteSection = "Login"
        }
    }

    override fun onDestroy() {
        dismissProgress()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, using the page name chosen in onCreate.
        AnalyticsTracker(this).trackPageState()
        // Attaches alerts again so that dialogs go through this activity after it comes back to
        // the foreground.
        alerts.attachActivity(this)
    }

    override fun onStart() {
        super.onStart()
        // Only true after openAppSettings. The flag is cleared first so that later starts don't
        // ask again. If the permission is still missing, asking again triggers another permission
        // result.
        if (returnedFromSettings) {
            returnedFromSettings = false
            requestNotificationPermission()
        }
    }

    /**
     * Resend doesn't call the server here. It returns RESULT_OK with mode "resend" and leaves
     * requesting a new code to the caller.
     */
    fun onClick(v: View) {
        if (v.id == R.id.submit_button) {
            if (screenMode.equals("my_profile", true))
                validateAndReturnOtp()
            else
                submitOtp()
        }
        if (v.id == R.id.resend_code) {
            val res = Intent()
            res.putExtra("mode", "resend")
            setResult(Activity.RESULT_OK, res)
            finish()
        }
        if (v.id == R.id.back)
            hideKeyboard()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 61 is the request code that requestNotificationPermission passes with
        // POST_NOTIFICATIONS.
        if (requestCode == 61) {
            for (permission in permissions) {
                // Three outcomes per permission. If the system still wants a rationale, the user
                // denied it and it can be asked again, so registration continues with
                // notifications off. If it is granted, registration continues with notifications
                // on. If it is denied with no rationale, the settings dialog is offered unless
                // rationaleShown marks a repeated denial.
                val rationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, permission
                )
                if (rationale) {
                    registerForPush(false)
                } else if (ContextCompat.checkSelfPermission(this, permission) ==
                    PackageManager.PERMISSION_GRANTED) {
                    rationaleShown = false
                    registerForPush(true)
                } else {
                    if (rationaleShown) {
                        rationaleShown = false
                        registerForPush(false)
                    } else {
                        // The positive button opens app settings, so onStart will ask again on
                        // return. Dismissing without going to settings registers with
                        // notifications off, so login still finishes.
                        alerts.showErrorWithDismiss(
                            getString(R.string.allow_notifications),
                            getString(R.string.is_asking_to_send_notifications),
                            getString(R.string.reset), true,
                            { _: DialogInterface?, _: Int -> openAppSettings() },
                            { if (!returnedFromSettings) registerForPush(false) })
                    }
                }
            }
        }
    }

    /**
     * notificationFlag is passed to App.setPaused after the token arrives. Each path from here
     * either opens the next screen or dismisses progress with an error, so a failed token fetch
     * stops the login at this screen.
     */
    private fun registerForPush(notificationFlag: Boolean) {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    dismissProgress()
                    alerts.showInfo(
                        getString(R.string.unable_to_reach_server),
                        getString(R.string.connect_to_server)
                    )
                    return@addOnCompleteListener
                }
                val registrationToken = task.result
                // Registers the FCM token with Campaign Classic under app.eygNumber before any
                // navigation.
                CampaignClassic.registerDevice(registrationToken, app.eygNumber, null)
                // The listener may run off the main thread, so navigation and the banner load are
                // moved to Main. loadClubBanner comes before openHomeOrPreferences so its image
                // request starts first.
                lifecycleScope.launch(Dispatchers.Main) {
                    App.setPageTitle(registrationToken)
                    App.setPaused(notificationFlag)
                    loadClubBanner()
                    openHomeOrPreferences()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissProgress()
            alerts.showInfo(
                getString(R.string.unable_to_reach_server),
                getString(R.string.connect_to_server)
            )
        }
    }

    /**
     * Looks for the stored club card entry whose "club" matches the customer's userClubCard,
     * ignoring case. It then starts loading that entry's imageUrl.front and returns without
     * waiting for the image. Every path ends in dismissProgress, including parse errors, which are
     * caught and logged.
     */
    private fun loadClubBanner() {
        try {
            val clubCodeId = Gson().fromJson(app.settings.getClubCard(), ArrayList::class.java)
            val jsonArray = JSONArray(clubCodeId)
            val length = jsonArray.length()
            // With no stored club cards and no club on the customer there is nothing to match, so
            // progress is closed right away.
            if (app.settings.getClubCard() == null &&
                null == me.customerDetailsResponse?.customerBasicData?.userClubCard) {
                dismissProgress()
                return
            }
            for (i in 0 until length) {
                val jsonObj2 = jsonArray.getJSONObject(i)
                val comparedVal = me.customerDetailsResponse?.customerBasicData?.userClubCard
                // For example, userClubCard "gold" matches an entry with club "Gold". Only the
                // first match is loaded, and a null userClubCard never matches.
                if (comparedVal.equals(
                        jsonObj2.getString("club"), ignoreCase = true)
                ) {
                    val imageUrl = jsonObj2.getJSONObject("imageUrl").getString("front")
                    // setThreadPolicy applies to the calling thread, which is Main here. The
                    // relaxed policy stays in effect after this load.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().permitAll().build()
                    )
                    ImageLoader.getInstance()
                        .loadImage(imageUrl, ImageOptions.secondaryOptions,
                            object : ImageLoadingListener {
                                override fun onLoadingStarted(imageUri: String, view: View?) {}
                                override fun onLoadingFailed(
                                    imageUri: String, view: View?, failReason: FailReason
                                ) {}
                                override fun onLoadingComplete(imageUri: String, view: View?,
                                                               loadedImage: Bitmap) {}
                                override fun onLoadingCancelled(imageUri: String, view: View?) {}
                            })
                    dismissProgress()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissProgress()
    }

    /**
     * Onboarded customers go to the dashboard as a fresh task. Everyone else goes to preferences
     * without any forwarded extras, and the progress dismissal then happens in onDestroy.
     */
    private fun openHomeOrPreferences() {
        if (me.customerDetailsResponse?.isOnbordingComplete == true) {
            val intent = Intent(this, DashboardActivity::class.java)
            if (this.intent.extras != null) {
                val mode = this.intent.extras!!.getString("mode", "")
                val link = this.intent.extras!!.getString("link", "")
                val title = this.intent.extras!!.getString("title", "")
                val webUrl = this.intent.extras!!.getString("webUrl", "")
                val messageId = this.intent.extras!!.getString("messageId", "")
                val deliveryId = this.intent.extras!!.getString("deliveryId", "")
                // Mode is forwarded only when it is "gamification". The other five values are
                // always forwarded, with "" used when missing.
                if (null != mode && mode.equals("gamification", ignoreCase = true)) {
                    intent.putExtra("mode", mode)
                }
                intent.putExtra("link", link)
                intent.putExtra("title", title)
                intent.putExtra("webUrl", webUrl)
                intent.putExtra("messageId", messageId)
                intent.putExtra("deliveryId", deliveryId)
                // Forwarded extras are removed from this activity's intent, so a later call can't
                // forward the same link or message again.
                this.intent.removeExtra("link")
                this.intent.removeExtra("title")
                this.intent.removeExtra("webUrl")
                this.intent.removeExtra("messageId")
                this.intent.removeExtra("deliveryId")
                if (null != mode && mode.equals("gamification", ignoreCase = true)) {
                    this.intent.removeExtra("mode")
                }
            }
            dismissProgress()
            // NEW_TASK with CLEAR_TASK clears the back stack, so back from the dashboard doesn't
            // return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            val i = Intent(this, PreferencesActivity::class.java)
            startActivity(i)
            finish()
        }
    }

    /**
     * Unlike the dashboard path, this forwards all six extras whatever the mode is, and leaves
     * them on this activity's intent.
     */
    private fun openNotificationEnable() {
        val intentBase = Intent(this, NotificationEnableActivity::class.java)
        if (intent.extras != null) {
            val mode = intent.extras!!.getString("mode", "")
            val link = intent.extras!!.getString("link", "")
            val title = intent.extras!!.getString("title", "")
            val webUrl = intent.extras!!.getString("webUrl", "")
            val messageId = intent.extras!!.getString("messageId", "")
            val deliveryId = intent.extras!!.getString("deliveryId", "")
            intentBase.putExtra("mode", mode)
            intentBase.putExtra("link", link)
            intentBase.putExtra("title", title)
            intentBase.putExtra("webUrl", webUrl)
            intentBase.putExtra("messageId", messageId)
            intentBase.putExtra("deliveryId", deliveryId)
        }
        dismissProgress()
        startActivity(intentBase)
        finish()
    }

    /**
     * Below API 33, hasNotificationPermission always returns true, so the code goes straight to
     * registerForPush(true). On 33 and above a missing permission is requested, and the flow
     * continues in onRequestPermissionsResult.
     */
    private fun requestNotificationPermission() {
        if (!hasNotificationPermission()) {
            if (Build.VERSION.SDK_INT >= 33)
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    61
                )
        } else
            registerForPush(true)
    }

    private fun hasNotificationPermission(): Boolean {
        val permissionState =
            if (Build.VERSION.SDK_INT >= 33) hasPermission(Manifest.permission.POST_NOTIFICATIONS) else true
        return permissionState
    }

    /**
     * Besides checking, it records in rationaleShown that the system wanted a rationale before the
     * request. This side effect is why it runs before requestPermissions.
     */
    private fun hasPermission(permission: String): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            val result = ContextCompat.checkSelfPermission(this, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    rationaleShown = true
                }
                return false
            }
        }
        return true
    }

    /**
     * Without extras it returns silently, leaving the screen as it is. A new observer is
     * registered on the login result on each call.
     */
    private fun verifyOtp(otp: String) {
        binding.otpView.clearFocus()
        hideKeyboard()
        if (intent.extras == null) return
        val emailUserName = intent.extras!!.getString("email", "")
        val passwordText = intent.extras!!.getString("password", "")
        loginViewModel.login(emailUserName, passwordText, otp)
        loginViewModel.getLoginResult().observe(this) { result ->
            when (result) {
                is ForgotPasswordResult.ResourceSuccess -> fetchCustomerDetails()
                is ForgotPasswordResult.ErrorState -> {
                    dismissProgress()
                    // Status and error codes are examined only when no earlier step (guest token
                    // or public key) failed. Otherwise that error's title and message are shown as
                    // they are.
                    if (result.failingUrl.isNullOrEmpty() ) {
                        // The two listed 403 codes show their server message and clear the code on
                        // OK. Any other 403 only clears the entered code.
                        if ((result.statusCode != null && result.statusCode == 403)) {
                            if ("ESB10000007E".equals(result.errorCode, ignoreCase = true)) {
                                alerts.showErrorWithDismiss(
                                    result.message,
                                    result.subMessage,
                                    getString(R.string.ok), false,
                                    { _, _ ->
                                        binding.otpView.setText("")
                                    }, null)
                            } else if ("ESB10000009E".equals(result.errorCode, ignoreCase = true)) {
                                alerts.showErrorWithDismiss(
                                    result.message,
                                    result.subMessage,
                                    getString(R.string.ok), false,
                                    { _, _ ->
                                        binding.otpView.setText("")
                                    }, null)
                            } else
                                binding.otpView.setText("")
                        } else if ((result.statusCode != null && result.statusCode == 401)) {
                            val error = result.errorResponse
                            // An "invalid_grant" 401 gets a fixed invalid-code message. Other 401s
                            // show the result's title and error message.
                            if ("invalid_grant".equals(error?.error, ignoreCase = true))
                                alerts.showInfo(
                                    getString(R.string.invalid_otp),
                                    getString(R.string.used_most_recent_code)
                                )
                            else
                                alerts.showInfo(result.title, result.error?.message)
                        } else if ("E0000069".equals(result.errorCode, ignoreCase = true)) {
                            // Offers ForgotPasswordActivity in "expired" mode and records an
                            // account-locked page view with this page as the previous page.
                            alerts.showInfoWithButton(
                                getString(R.string.otp_failed),
                                getString(R.string.len),
                                getString(R.string.forgot_pass),
                                { _, _ ->
                                    val forgotPasswordIntent =
                                        Intent(this, ForgotPasswordActivity::class.java)
                                    forgotPasswordIntent.putExtra("mode", "expired")
                                    startActivity(forgotPasswordIntent)
                                }
                            )
                            val analyticsTracker = AnalyticsTracker(this).setPreviousPage(pageName)
                            analyticsTracker.trackState("guest-login:account-locked")
                        } else if ("E0000064".equals(result.errorCode, ignoreCase = true)) {
                            alerts.showInfoWithButton(
                                getString(R.string.account_locked),
                                getString(R.string.e0000064),
                                getString(R.string.reset),
                                { _, _ ->
                                    val forgotPasswordIntent =
                                        Intent(this, ForgotPasswordActivity::class.java)
                                    forgotPasswordIntent.putExtra("mode", "expired")
                                    startActivity(forgotPasswordIntent)
                                }
                            )
                        } else
                            alerts.showInfo(result.message, result.subMessage)
                    } else {
                        alerts.showInfo(result.message, result.subMessage)
                    }
                }
                is ApiError.BodyError -> showProgress()
            }
        }
    }

    private fun fetchCustomerDetails() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The guest token call runs on IO, and its result is handled back on Main.
                // Exceptions hide progress and show a server error.
                val customerDetails = async(Dispatchers.IO) {
                    loginViewModel.fetchGuestToken()
                }
                handleCustomerDetails(customerDetails.await())
            } catch (ex: Exception) {
                // Cancellation is rethrown so that leaving the screen isn't reported as a server
                // failure.
                if (ex is CancellationException) throw ex
                ex.printStackTrace()
                dismissProgress()
                alerts.showInfo(
                    getString(R.string.unable_to_reach_server),
                    getString(R.string.connect_to_server)
                )
            }
        }
    }

    /**
     * Reached from inside the try in fetchCustomerDetails. Any exception here, including a null
     * appNotification hitting the !! operator, ends as the "unable to reach server" alert.
     */
    private fun handleCustomerDetails(customerDetails: ForgotPasswordResult) {
        when (customerDetails) {
            is ForgotPasswordResult.ResourceSuccess -> {
                // The stored notifications data must equal the customer number plus "-true",
                // ignoring case. For eygNumber "12345" that means "12345-true". On a match, the
                // saved app-notification choice decides between asking for permission and going
                // straight on.
                val sharedPrefName = app.eygNumber + "-true"
                if (app.settings.getNotificationsData().equals(sharedPrefName, ignoreCase = true)) {
                    if (me.customerDetailsResponse?.marketingPreferences?.appNotification!!) {
                        requestNotificationPermission()
                    } else {
                        loadClubBanner()
                        openHomeOrPreferences()
                    }
                } else {
                    // Without that marker, notifications are loaded first. Customers who have app
                    // notifications off are sent to the enable screen, and the others go through
                    // the permission flow.
                    loginViewModel.loadNotifications()
                    if (!me.customerDetailsResponse?.marketingPreferences?.appNotification!!) {
                        openNotificationEnable()
                    } else {
                        requestNotificationPermission()
                    }
                }
            }
            is ForgotPasswordResult.ErrorState -> {
                dismissProgress()
                alerts.showInfo(customerDetails.message, customerDetails.subMessage)
            }
            is ForgotPasswordResult.LoadingState -> showProgress()
        }
    }

    private fun validateAndReturnOtp() {
        // Accepts exactly 5 characters. "123" or empty text shows the blank-field error with a red
        // line, and "12345" is returned to the caller as otpCode with mode "otp".
        if (binding.otpView.text?.length == 0 || binding.otpView.text?.length != 5) {
            binding.errorText.text = getMessageText("blankField")
            binding.otpView.setLineColor(ContextCompat.getColor(this, R.color.color_f4000f))
            binding.errorText.visibility = View.VISIBLE
            return
        }
        hideKeyboard()
        val res = Intent()
        res.putExtra("mode", "otp")
        res.putExtra("otpCode", binding.otpView.text?.toString())
        setResult(Activity.RESULT_OK, res)
        finish()
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
        // Set after startActivity, so the dismiss handler of the dialog that called this sees it
        // and skips registering with notifications off.
        returnedFromSettings = true
    }

    private fun submitOtp() {
        // Uses the same exactly-5-character rule as the profile path before sending the code to
        // login.
        if (binding.otpView.text?.length == 0 || binding.otpView.text?.length != 5) {
            binding.errorText.text = getMessageText("blankField")
            binding.otpView.setLineColor(ContextCompat.getColor(this, R.color.color_f4000f))
            binding.errorText.visibility = View.VISIBLE
            return
        }
        verifyOtp(binding.otpView.text?.toString().orEmpty())
    }

    private fun updateSubmitButton() {
        // Looks the button up by id each time. The button stays disabled until isOtpComplete
        // reports exactly 5 characters.
        ActivityCompat.requireViewById<View>(this, R.id.submit_button).isEnabled = isOtpComplete()
    }

    fun isOtpComplete(): Boolean {
        // Any exception during the check counts as an incomplete code, so the button stays
        // disabled.
        return try {
            !binding.otpView.text?.toString().isNullOrEmpty() &&
                    binding.otpView.text?.toString()?.length == 5
        } catch (e: java.lang.Exception) {
            false
        }
    }
}
