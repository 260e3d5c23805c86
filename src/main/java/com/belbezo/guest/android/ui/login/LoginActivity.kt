/*
 * Signs a guest in by user name and password, then carries the session through customer details,
 * push notification setup and navigation to the next screen. A login result observed from the view
 * model either starts loadCustomerDetails or picks a dialog or one-time-password screen by status
 * and error code. Customer details then decide whether to ask for the notification permission,
 * open the notification opt-in screen or go straight on. Once the permission step settles,
 * requestFcmTokenAndRegister registers the messaging token, loads the club card image and calls
 * navigateAfterLogin. The two flags on the activity carry the permission flow across the system
 * dialog and a trip to the app settings.
 */
package com.belbezo.guest.android.ui.login

import android.Manifest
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
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.ui.common.AboutActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.FormInputBinding
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.ForgotPasswordResult
import app.analytics.ImageOptions
import app.di.login.LoginViewModel
import app.di.login.LoginViewModelFactory

/**
 * Login screen whose buttons are wired to onClick, whose typing feedback comes from a shared text
 * watcher, and whose network work goes through the injected LoginViewModel.
 */
@AndroidEntryPoint
class LoginActivity : LoginActivityBase() {
    private lateinit var binding: FormInputBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Set by hasNotificationPermission when the system reports the permission was denied before,
     * and read and cleared in onRequestPermissionsResult to pick the branch for a repeat denial.
     */
    private var notificationRationaleShown = false
    /**
     * Set true by openAppSettings and cleared in onStart, so the permission request is repeated
     * only once per trip to the settings screen.
     */
    private var returnedFromSettings = false

    @Inject
    lateinit var factory: LoginViewModelFactory

    @Inject
    lateinit var me: Me


    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        sessionTimeoutEnabled = false
        super.onCreate(savedInstanceState)
        pageName = "guest-login"
        siteSection = "Login"
        alerts.attachActivity(this)

        binding = FormInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The injected factory builds the view model, which is scoped to this activity and
        // survives configuration changes.
        loginViewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)

        // Reset the stored customer state before logging in
        me.customerDetailsResponse = null
        // These fields live on the shared injected Me, so clearing them here keeps a previous
        // customer's details from leaking into the new session.
        me.lastUpdate = null
        me.dob = null
        App.setLocation(null)

        // Handle keyboard "Done" on password field
        binding.secondLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Same entry point as the login button, so the blank-field checks run before any
                // request is sent.
                validateAndLogin()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling for
            // Done still runs.
            false
        }

        // Clear errors and refresh the login button while typing
        binding.firstLayout.editText?.addTextChangedListener(textWatcher)
        // One watcher instance serves both fields, so editing either one clears both errors and
        // re-evaluates the login button.
        binding.secondLayout.editText?.addTextChangedListener(textWatcher)

        // Open enrolment directly when started in register mode
        intent.extras?.let {
            // A missing key gives an empty string, and the comparison ignores case, so "Register"
            // also opens enrolment; the login screen stays underneath it.
            val mode = it.getString("mode", "")
            if (mode?.equals("register", true) == true) {
                startActivity(Intent(this, EnrolmentActivity::class.java))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setContentBackground(R.drawable.bg_main)
        // Background and status bar colour are reapplied on every start, including after returning
        // from another screen.
        changeSystemStatusBarColor(true, true)

        // User returned from system settings after notification permission was denied
        if (returnedFromSettings) {
            returnedFromSettings = false
            // The settings screen may have changed the permission, so the request path runs again
            // and either registers at once or asks again.
            requestNotificationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        val tracker = AnalyticsTracker(this)
        // Page state is tracked on each resume, so returning from a child screen counts as a new
        // view of this page.
        tracker.trackPageState()
        // Re-attaching on resume points the alert helper back at this activity after another
        // screen may have taken it over.
        alerts.attachActivity(this)
    }

    override fun onDestroy() {
        // The progress indicator is dismissed before the activity is torn down.
        dismissProgress()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the notification request is handled here; results for any other request code are
        // ignored.
        if (requestCode != NOTIFICATION_PERMISSION_REQUEST_CODE) return

        // The when order matters: the rationale check comes first because it is only true for a
        // denied permission that the system may ask about again, and the final branch is reached
        // only when the permission is neither granted nor askable.
        permissions.forEach { permission ->
            when {
                // Denied, but the system may still ask again
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> {
                    // A soft denial still registers the device, but without pausing.
                    requestFcmTokenAndRegister(shouldPause = false, retryOnFailure = true)
                }

                // Permission granted
                ContextCompat.checkSelfPermission(this, permission) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    notificationRationaleShown = false
                    // Only the granted path passes shouldPause = true to the registration.
                    requestFcmTokenAndRegister(shouldPause = true, retryOnFailure = true)
                }

                // Denied after a rationale had already been offered before the request
                notificationRationaleShown -> {
                    notificationRationaleShown = false
                    requestFcmTokenAndRegister(shouldPause = false, retryOnFailure = true)
                }

                // Permanently denied: offer to open the app settings
                else -> {
                    // The dialog's button opens the app settings; the dismiss callback registers
                    // only if openAppSettings has not set the flag, leaving the return path in
                    // onStart to handle the settings case.
                    alerts.showErrorWithDismiss(
                        getString(R.string.title_permission_denied),
                        getString(R.string.content_permission_denied),
                        getString(R.string.btn_close),
                        true,
                        { _, _ -> openAppSettings() },
                        { if (!returnedFromSettings) requestFcmTokenAndRegister(shouldPause = false, retryOnFailure = true) }
                    )
                }
            }
        }
    }

    /**
     * Dispatches every clickable view on this screen by id; each id is checked on its own, so a
     * view matching none of them does nothing.
     */
    fun onClick(view: View) {
        // Forgot password
        if (view.id == R.id.loginUserName) {
            // Focus and keyboard are cleared before leaving so they are not restored over the next
            // screen.
            clearInputFocus()
            startActivity(
                Intent(this, ForgotPasswordActivity::class.java).apply {
                    putExtra("mode", "forgot")
                }
            )
        }

        // Login button
        if (view.id == R.id.loginBtn) {
            validateAndLogin()
        }

        // Enroll
        if (view.id == R.id.link4) {
            clearInputFocus()
            startActivity(Intent(this, EnrolmentActivity::class.java))
        }

        // Visitor / Discover
        if (view.id == R.id.loginDiscoverBtn) {
            // Continues without credentials through the guest token flow.
            observeVisitorState()
        }

        // About
        if (view.id == R.id.loginAbout) {
            clearInputFocus()
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // Tapping the input layouts hides the keyboard
        if (view.id == R.id.loginPasswordLayout || view.id == R.id.loginUserNameLayout) {
            hideKeyboard()
        }
    }

    /**
     * True only when both fields hold at least one character; any exception while reading the
     * fields is treated as not filled.
     */
    fun isFormFilled(): Boolean {
        return try {
            // No trimming here, so a field holding only spaces still counts as filled.
            !binding.firstLayout.editText?.text?.toString().isNullOrEmpty() &&
                    !binding.secondLayout.editText?.text?.toString().isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Any edit removes the displayed errors and recomputes the login button state and the password
     * toggle.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            clearInputErrors()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updatePasswordEndIcon()
        }
    }

    private fun validateAndLogin() {
        // The user name is checked first, so with both fields empty only the user name shows the
        // blank-field error.
        if (binding.firstLayout.editText?.length() == 0) {
            showInputError(binding.firstLayout, "blankField")
            return
        }
        if (binding.secondLayout.editText?.length() == 0) {
            showInputError(binding.secondLayout, "blankField")
            return
        }
        // A null OTP code marks a plain credential login; one-time-password handling happens on a
        // separate screen.
        performLogin(null)
    }

    private fun performLogin(otpCode: String?) {
        clearInputFocus()

        // Both values are trimmed before sending, so leading or trailing spaces in the password
        // are dropped.
        val username = binding.firstLayout.editText?.text.toString().trim()
        val password = binding.secondLayout.editText?.text.toString().trim()

        loginViewModel.login(username, password, otpCode)
        // A new observer is registered on the login result each time this runs, tied to this
        // activity's lifecycle.
        loginViewModel.getLoginResult().observe(this, LiveDataFunctionObserver { data ->
            when (data) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    // Progress is not dismissed here; it stays visible until the customer details
                    // or the registration finish.
                    loadCustomerDetails()
                }

                is ForgotPasswordResult.ErrorState -> {
                    dismissProgress()

                    // A non-empty failingUrl (the guest token or public key step failed) takes
                    // precedence over every status and error code check below.
                    if (data.failingUrl?.isNotEmpty() == true) {
                        alerts.showInfo(data.message, data.subMessage)
                    } else {
                        when {
                            // Status codes are checked before the error codes, so a 403 or 401
                            // goes to its handler whatever error code it carries.
                            data.statusCode == FORBIDDEN -> handleForbiddenError(data)
                            data.statusCode == UNAUTHORIZED -> handleUnauthorizedError(data)
                            // Error codes compare without regard to case; this one shows the
                            // dialog built from the title_id_locked strings, whose button opens
                            // the forgot password screen in expired mode.
                            data.errorCode.equals("E0000069", ignoreCase = true) -> {
                                alerts.showInfoWithButton(
                                    getString(R.string.title_id_locked),
                                    getString(R.string.content_id_locked),
                                    getString(R.string.btn_click_here)
                                ) { _, _ ->
                                    onExpiredForgotPasswordClick()
                                }
                                // Page tracking is sent alongside the dialog, with the previous
                                // page taken from App.
                                AnalyticsTracker(this).setPreviousPage(App.getPreviousPage())
                                    .trackState("guest-login:account-locked")
                            }

                            // This code shows the dialog built from the title_locked_login
                            // strings, whose button also opens the forgot password screen in
                            // expired mode.
                            data.errorCode.equals("E0000064", ignoreCase = true) -> {
                                alerts.showInfoWithButton(
                                    getString(R.string.title_locked_login),
                                    getString(R.string.content_locked_login),
                                    getString(R.string.btn_close)
                                ) { _, _ ->
                                    onExpiredForgotPasswordAltClick()
                                }
                            }

                            else -> {
                                alerts.showInfo(data.message, data.subMessage)
                            }
                        }
                    }
                }

                is ApiError.BodyError -> {
                    // This result type is treated as the in-progress state, so it only shows the
                    // progress indicator.
                    showProgress()
                }
            }
        })
    }

    private fun handleUnauthorizedError(data: ForgotPasswordResult.ErrorState) {
        // The password is cleared on every 401 before a message is picked.
        binding.secondLayout.editText?.setText("")
        // The message depends only on the response's error field: "invalid_grant" gives the fixed
        // invalid credentials text, anything else shows the server's title and error message.
        if (data.errorResponse?.error.equals("invalid_grant", ignoreCase = true)) {
            alerts.showInfo(
                getString(R.string.title_invalid_credentials),
                getString(R.string.content_invalid_credentials)
            )
        } else {
            alerts.showInfo(data.title, data.error?.message)
        }
    }

    private fun handleForbiddenError(data: ForgotPasswordResult.ErrorState) {
        when {
            // Both listed codes show the server's message with a continue button that leads to the
            // one-time-password screen; the dialog cannot be dismissed, as the fourth argument is
            // false.
            data.errorCode.equals("ESB10000007E", ignoreCase = true) -> {
                alerts.showErrorWithDismiss(
                    data.message,
                    data.subMessage,
                    getString(R.string.btn_continue),
                    false,
                    { _, _ -> onLockedAccountOtpClick() },
                    null
                )
            }

            data.errorCode.equals("ESB10000009E", ignoreCase = true) -> {
                alerts.showErrorWithDismiss(
                    data.message,
                    data.subMessage,
                    getString(R.string.btn_continue),
                    false,
                    { _, _ -> onDeviceOtpClick() },
                    null
                )
            }

            else -> {
                // Any other 403 goes straight to the one-time-password screen without a dialog.
                openOneTimePassword()
            }
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A new task flag is added so the system settings screen starts outside this app's
            // task stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package URI opens the details page for this app rather than the general settings
            // list.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
        // Flag set so onStart re-checks permission when user comes back from Settings
        returnedFromSettings = true
    }


    private fun hasNotificationPermission(): Boolean {
        // Below Android 13 notifications need no runtime permission, so the check reports granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true

        val isGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        // Track if user denied permission at least once
        if (!isGranted && shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // Only a denial that the system can still ask about sets the flag; a granted result
            // leaves it as it was.
            notificationRationaleShown = true
        }
        return isGranted
    }


    /**
     * A granted permission registers at once; otherwise the system dialog is requested and the
     * result arrives in onRequestPermissionsResult.
     */
    private fun requestNotificationPermission() {
        when {

            hasNotificationPermission() ->
                requestFcmTokenAndRegister(shouldPause = true, retryOnFailure = true)

            // Reached only on Android 13 or later with the permission missing; the version check
            // also guards the API call, and there is no else branch, so nothing else happens.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST_CODE
                )
        }
    }


    private fun loadCustomerDetails() {
        // The token fetch runs on IO and the result is handled on Main. Any exception, including
        // one thrown inside handleCustomerDetailsState, is printed and reported to the user.
        lifecycleScope.launch(Dispatchers.Main) {
            // The token fetch is started with async on the IO dispatcher, then awaited on Main, so
            // the handling below touches views on the main thread.
            val customerDeferred = async(Dispatchers.IO) {
                loginViewModel.fetchGuestToken()
            }
            try {
                val customerResult = customerDeferred.await()
                handleCustomerDetailsState(customerResult)
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the lifecycle still cancels the
                // coroutine instead of showing an error dialog.
                if (e is CancellationException) throw e
                e.printStackTrace()
                dismissProgress()
                alerts.showInfo(
                    getString(R.string.title_connection_problem),
                    getString(R.string.content_connection_problem)
                )
            }
        }
    }

    /**
     * Success decides the next step from the stored notifications setting and the customer's app
     * notification preference; error dismisses progress and shows the message; loading shows
     * progress.
     */
    private fun handleCustomerDetailsState(customerDetails: ForgotPasswordResult) {
        when (customerDetails) {
            is ForgotPasswordResult.ResourceSuccess -> {
                // True only when the stored setting equals the customer number followed by
                // "-true", ignoring case; for a number 123, the stored value "123-true" matches
                // and "123-false" does not.
                val userId = app.settings.getNotificationsData().equals(
                    "${app.eygNumber}-true",
                    ignoreCase = true
                )

                if (userId) {
                    val isNotificationEnabled =
                        me.customerDetailsResponse?.marketingPreferences?.appNotification!!
                    // On this branch the permission flow runs only when the preference is on; when
                    // it is off the activity skips registration and navigates directly.
                    if (isNotificationEnabled) {
                        requestNotificationPermission()
                    } else {
                        loadClubCardImage()
                        navigateAfterLogin()
                    }
                } else {
                    // When the stored setting does not match, notifications are loaded first, and
                    // a customer with the preference off is sent to the opt-in screen instead of
                    // the dashboard.
                    loginViewModel.loadNotifications()
                    val isNotificationEnabled =
                        me.customerDetailsResponse?.marketingPreferences?.appNotification!!
                    if (!isNotificationEnabled) {
                        navigateToNotificationEnable()
                    } else {
                        requestNotificationPermission()
                    }
                }
            }

            is ForgotPasswordResult.ErrorState -> {
                dismissProgress()
                alerts.showInfo(customerDetails.message, customerDetails.subMessage)
            }

            is ForgotPasswordResult.LoadingState -> {
                showProgress()
            }
        }
    }

    /**
     * Finds the club card entry whose club name matches the customer's card and starts loading its
     * front image; any exception is printed, and progress is always dismissed at the end.
     */
    private fun loadClubCardImage() {
        try {
            val gson = Gson()
            val value = ArrayList::class.java
            val currencyListStringPrefs: String? = app.settings.getClubCard()
            // The stored club card JSON is read as a raw list through Gson and wrapped in a
            // JSONArray so each entry can be read as a JSONObject.
            val arr: ArrayList<*>? = gson.fromJson(currencyListStringPrefs, value)
            val jsonArray = JSONArray(arr)
            val len = jsonArray.length()

            if (app.settings.getClubCard() != null || me.customerDetailsResponse?.customerBasicData?.userClubCard != null) {
                for (i in 0 until len) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                    // The club name comparison ignores case, and the loop breaks after the first
                    // match, so only one image is loaded.
                    if (me.customerDetailsResponse?.customerBasicData?.userClubCard.equals(
                            jsonObject.getString("club"),
                            ignoreCase = true
                        )
                    ) {
                        // Each matching entry must hold an imageUrl object with a front string; a
                        // missing key throws and lands in the catch below.
                        val lobjectfront: JSONObject = jsonObject.getJSONObject("imageUrl")
                        val frontImage: String = lobjectfront.getString("front")
                        val policy: StrictMode.ThreadPolicy =
                            StrictMode.ThreadPolicy.Builder().permitAll().build()
                        // The thread policy is set to permit everything for the calling thread
                        // before the load is started.
                        StrictMode.setThreadPolicy(policy)
                        ImageLoader.getInstance().loadImage(
                            frontImage,
                            ImageOptions.secondaryOptions,
                            ImageLoadCallback()
                        )
                        break
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        dismissProgress()
    }

    /**
     * All four callbacks are empty, so the outcome of the image load is not used by this activity.
     */
    class ImageLoadCallback : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View?) {}
        override fun onLoadingFailed(
            imageUri: String,
            view: View?,
            failReason: FailReason
        ) {
        }

        override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {}
        override fun onLoadingCancelled(imageUri: String, view: View?) {}
    }

    /**
     * Fetches the Firebase messaging token, registers it with Campaign Classic under the customer
     * number, then loads the club card image and navigates; shouldPause is passed to
     * App.setPaused.
     */
    private fun requestFcmTokenAndRegister(
        shouldPause: Boolean,
        retryOnFailure: Boolean
    ) {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    val token = task.result
                    CampaignClassic.registerDevice(token, app.eygNumber, null)

                    // Work after registration is moved onto the main dispatcher, tied to this
                    // activity's lifecycle, because it touches views and starts activities.
                    lifecycleScope.launch(Dispatchers.Main) {
                        App.setPageTitle(token)
                        App.setPaused(shouldPause)
                        loadClubCardImage()
                        navigateAfterLogin()
                    }
                } else {
                    if (retryOnFailure) {
                        // One retry at most: the first call passes true and the retry passes
                        // false, so a second failure shows the connection error instead of trying
                        // again.
                        requestFcmTokenAndRegister(shouldPause, retryOnFailure = false)
                    } else {
                        dismissProgress()
                        alerts.showInfo(
                            getString(R.string.title_connection_problem),
                            getString(R.string.content_connection_problem)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while requesting the token; failures reported by the task
            // itself are handled in the listener above.
            e.printStackTrace()
            dismissProgress()
            alerts.showInfo(
                getString(R.string.title_connection_problem),
                getString(R.string.content_connection_problem)
            )
        }
    }

    /**
     * Starts the guest token request and observes its result; as with login, each call adds a new
     * observer.
     */
    private fun observeVisitorState() {
        loginViewModel.guestLogin()
        loginViewModel.getGuestTokenResult().observe(this, LiveDataFunctionObserver { data ->
            when (data) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    dismissProgress()
                    val intent = Intent(this, DashboardActivity::class.java)
                    intent.putExtra("mode", "visitor")
                    startActivity(intent)
                    // The login screen is finished so back from the visitor dashboard does not
                    // return here.
                    finish()
                }

                is ForgotPasswordResult.ErrorState -> {
                    dismissProgress()
                    alerts.showInfo(data.message, data.subMessage)
                }

                is ApiError.BodyError -> {
                    showProgress()
                }
            }
        })
    }

    private fun navigateAfterLogin() {
        val isOnboardingComplete =
            me.customerDetailsResponse?.isOnbordingComplete == true

        if (isOnboardingComplete) {
            val dashboardIntent = Intent(this, DashboardActivity::class.java).apply {
                // Inside apply, intent refers to the activity's launch intent, not the new one, so
                // extras are read from how this screen was started.
                intent.extras?.let { bundle ->
                    val mode = bundle.getString("mode", "")
                    val link = bundle.getString("link", "")
                    val title = bundle.getString("title", "")
                    val webUrl = bundle.getString("webUrl", "")
                    val messageId = bundle.getString("messageId", "")
                    val deliveryId = bundle.getString("deliveryId", "")

                    // Mode is forwarded only when it is "gamification", ignoring case; other modes
                    // such as register are not passed on.
                    if (mode?.equals("gamification", ignoreCase = true) == true) {
                        putExtra("mode", mode)
                    }

                    // Missing keys arrive as empty strings because of the defaults above.
                    putExtra("link", link)
                    putExtra("title", title)
                    putExtra("webUrl", webUrl)
                    putExtra("messageId", messageId)
                    putExtra("deliveryId", deliveryId)

                    // The forwarded extras are removed from the launch intent so they are not
                    // handed on a second time if navigation runs again.
                    intent.removeExtra("link")
                    intent.removeExtra("title")
                    intent.removeExtra("webUrl")
                    intent.removeExtra("messageId")
                    intent.removeExtra("deliveryId")
                    if (mode?.equals("gamification", ignoreCase = true) == true) {
                        intent.removeExtra("mode")
                    }
                }
            }
            dismissProgress()
            startActivity(dashboardIntent)
            // Finishing only on this branch; the preferences path leaves the login screen on the
            // back stack.
            finish()
        } else {
            startActivity(Intent(this, PreferencesActivity::class.java))
        }
    }

    /**
     * Opens the notification opt-in screen, copying the six launch extras when present; unlike the
     * dashboard path, mode is always copied and nothing is removed from the launch intent.
     */
    private fun navigateToNotificationEnable() {
        val intent = Intent(this, NotificationEnableActivity::class.java)
        getIntent().extras?.let { bundle ->
            val mode = bundle.getString("mode", "")
            val link = bundle.getString("link", "")
            val title = bundle.getString("title", "")
            val webUrl = bundle.getString("webUrl", "")
            val messageId = bundle.getString("messageId", "")
            val deliveryId = bundle.getString("deliveryId", "")
            intent.putExtra("mode", mode)
            intent.putExtra("link", link)
            intent.putExtra("title", title)
            intent.putExtra("webUrl", webUrl)
            intent.putExtra("messageId", messageId)
            intent.putExtra("deliveryId", deliveryId)
        }
        // This activity is not finished, so back returns to the login screen.
        dismissProgress()
        startActivity(intent)
    }

    /**
     * Opens the one-time-password screen with the launch extras plus the trimmed user name and
     * password from the form.
     */
    private fun openOneTimePassword() {
        val intent = Intent(this, OneTimePasswordActivity::class.java)
        getIntent().extras?.let { bundle ->
            val mode = bundle.getString("mode", "")
            val link = bundle.getString("link", "")
            val title = bundle.getString("title", "")
            val webUrl = bundle.getString("webUrl", "")
            val messageId = bundle.getString("messageId", "")
            val deliveryId = bundle.getString("deliveryId", "")
            intent.putExtra("mode", mode)
            intent.putExtra("link", link)
            intent.putExtra("title", title)
            intent.putExtra("webUrl", webUrl)
            intent.putExtra("messageId", messageId)
            intent.putExtra("deliveryId", deliveryId)
        }
        intent.putExtra("email", binding.firstLayout.editText?.text.toString().trim())
        intent.putExtra("password", binding.secondLayout.editText?.text.toString().trim())

        startActivity(intent)
    }

    /**
     * Used by the first error code in handleForbiddenError; leads to the same screen as the other
     * path.
     */
    private fun onLockedAccountOtpClick() {
        openOneTimePassword()
    }

    private fun onDeviceOtpClick() {
        openOneTimePassword()
    }

    /**
     * Used by the first locked-account dialog in performLogin; the second dialog uses the handler
     * below.
     */
    private fun onExpiredForgotPasswordClick() {
        startActivity(
            Intent(this, ForgotPasswordActivity::class.java).apply {
                putExtra("mode", "expired")
            }
        )
    }

    /**
     * Starts the same expired-mode screen as the handler above.
     */
    private fun onExpiredForgotPasswordAltClick() {
        startActivity(
            Intent(this, ForgotPasswordActivity::class.java).apply {
                putExtra("mode", "expired")
            }
        )
    }

    private fun updatePasswordEndIcon() {
        // The login button is enabled only while both fields hold text.
        binding.labelThree.isEnabled = isFormFilled()
        val text = binding.secondLayout.editText?.text
        // The visibility toggle appears only once the password field holds text and is removed
        // when it is emptied.
        binding.secondLayout.endIconMode =
            if (!text.isNullOrEmpty()) TextInputLayout.END_ICON_PASSWORD_TOGGLE
            else TextInputLayout.END_ICON_NONE
    }

    private fun clearInputErrors() {
        binding.firstLayout.error = null
        binding.secondLayout.error = null
        // Disabling error mode after clearing the text also collapses the space the error line
        // took up.
        binding.firstLayout.isErrorEnabled = false
        binding.secondLayout.isErrorEnabled = false
    }

    /**
     * Both fields lose focus before the keyboard is hidden, so it is not reopened by a focused
     * field.
     */
    private fun clearInputFocus() {
        binding.firstLayout.clearFocus()
        binding.secondLayout.clearFocus()
        hideKeyboard()
    }

    companion object {
        /**
         * Compared in onRequestPermissionsResult to pick out the notification request from any
         * other result.
         */
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 65
        /**
         * HTTP status codes compared against the login error's statusCode.
         */
        private const val FORBIDDEN = 403
        private const val UNAUTHORIZED = 401
    }
}
