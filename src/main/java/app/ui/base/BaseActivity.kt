/*
 * Provides the shared behaviour of the app's screens: session timeout tracking, an hourly alarm
 * that starts a background timer service, location tracking that asks for nearby data, and the
 * handling of push notifications stored in the local database. onCreate wires up the app object,
 * the location client and the view model, and onStart and onStop register and clear the app's
 * background listener together with the session alarm. A tapped notification enters through
 * handleNotificationTap, which routes by the link's templateId to a dialog, a dashboard mode or a
 * plain mark-as-read, and then re-observes the stored list so it can be reported through the
 * tracking upload. Most server calls follow one pattern: call a NotificationViewModel method, then
 * observe its LiveData and react to ResourceSuccess, ErrorState and LoadingState.
 */
package app.ui.base

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult
import app.analytics.PrefsReader
import app.callback.MessageCallback
import app.callback.RetryListener
import com.adobe.marketing.mobile.MobileCore
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest
import com.belbezo.guest.android.data.model.request.notificationTrack.PushNotificationTrackingArray
import com.belbezo.guest.android.data.model.response.metadata.MotgCalcValues
import com.belbezo.guest.android.data.model.response.notification.NotificationStatusResponse
import com.belbezo.guest.android.data.model.response.notificationTrack.NotificationTrackItem
import com.belbezo.guest.android.data.model.response.notificationTrack.NotificationTrackResponse
import com.belbezo.guest.android.services.TimerService
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.belbezo.guest.android.ui.splash.SplashActivity
import com.belbezo.guest.android.ui.widgets.LoadingView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import org.json.JSONException
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

abstract class BaseActivity : HiltBaseActivity(), RetryListener {

    /**
     * Dialog helper injected by Hilt; attachActivity in onCreate binds it to this activity, and
     * every alert, sheet and confirm dialog below goes through it.
     */
    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Factory handed to ViewModelProvider in onCreate to build the NotificationViewModel.
     */
    @Inject
    lateinit var baseFactory: NotificationViewModelFactory

    /**
     * Shared view model for the notification, tracking, session and location calls; it is null
     * until onCreate, which is why each use goes through a safe call.
     */
    private var viewModel: NotificationViewModel? = null

    /**
     * Application object cast in onCreate; it gives access to settings, authManager,
     * databaseHelper and the cached member details.
     */
    lateinit var app: App
    /**
     * Built over the app's database helper in onCreate; queryValue and queryAltValue on it supply
     * the strings shown by the input-error and validation helpers.
     */
    private lateinit var validations: PrefsReader
    /**
     * Loading overlay shared by the show and dismiss helpers and by the LoadingState branches of
     * the observers; the isShowing checks keep it from being shown twice or dismissed while
     * hidden.
     */
    lateinit var progressDialog: LoadingView

    /**
     * System alarm service, fetched in onCreate and used to schedule and cancel the repeating
     * session alarm.
     */
    private var alarmManager: AlarmManager? = null
    /**
     * PendingIntent of the last scheduled session alarm; cancelSessionAlarm needs this exact
     * instance to remove the alarm.
     */
    private var alarmIntent: PendingIntent? = null

    /**
     * Time of the last key event, touch event or resume, in epoch millis; it is 0 until the first
     * check, which keeps that first check from ending the session.
     */
    private var lastActivityTime: Long = 0L
    /**
     * 1,800,000 ms, that is 30 minutes without activity before the session is reported as expired.
     */
    private val sessionTimeoutMillis: Long = 1800000

    /**
     * Fused location client created in onCreate; null before that, so the update calls use safe
     * calls.
     */
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * One callback instance is registered for updates and removed in onDestroy;
     * removeLocationUpdates must get the same instance to match the registration.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Last fix received, as latitude and longitude; requestNearbyLocation sends this value.
     */
    private var lastLocation: LatLng? = null
    /**
     * True while a nearby-location request is loading, so further location changes don't start
     * overlapping requests.
     */
    private var locationRequestActive = false

    /**
     * Id of the notification behind the open credit card dialog, set by showCreditCardDialog and
     * read by clearNotificationState after the subscription call; reset to an empty string once
     * handled.
     */
    private var pendingNotificationId: String? = null

    /**
     * Analytics page name; when non-empty, onResume passes it to App.updatePage, and the
     * notification opt-in tracking reports it.
     */
    var pageName: String = ""
    /**
     * Analytics site section; the value Onboarding, in any letter case, also turns off
     * nearby-location requests in onLocationChanged.
     */
    var siteSection: String = ""
    /**
     * Subclasses can set this to false so checkSessionTimeout never expires the session; the
     * activity time is still recorded.
     */
    var sessionTimeoutEnabled: Boolean = true

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    /**
     * RetryListener callback: a retry reruns onAfterStart, the same hook onStart calls, so a
     * subclass's start work runs again.
     */
    override fun onRetry() {
        onAfterStart()
    }

    /** Marks stored EPS_RO_EN notifications as read and removes them from the tray */
    private fun cancelEpsNotifications() {
        // Observes the stored EPS_RO_EN notifications; each one is updated as read and badged
        // through the view model, and its tray entry is cancelled. Called from onStart, so this
        // runs on each return to the screen and again whenever the observed data is emitted.
        viewModel?.getNotificationsByType("EPS_RO_EN")?.observe(this) { notifications ->
            if (notifications != null && notifications.isNotEmpty()) {
                val count = notifications.size
                for (i in 0 until count) {
                    val messageDataRequest = Notification()
                    messageDataRequest.id = notifications[i].id
                    messageDataRequest.isRead = true
                    messageDataRequest.isBadge = true
                    viewModel?.updateNotificationTransId(messageDataRequest)

                    val notificationmanager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The stored id doubles as the tray notification id: a null id throws at the
                    // !! and a non-numeric one at toInt.
                    notificationmanager.cancel(notifications[i].id!!.toInt())
                }
            }
        }
    }

    /** Call this to change the content background */
    protected open fun setContentBackground(@DrawableRes resId: Int) {
        // android.R.id.content is the frame holding the layout from setContentView, so for a
        // ViewGroup the background goes on its first child, the inflated root layout; otherwise it
        // goes on the content view itself.
        val content = findViewById<View>(android.R.id.content)
        if (content is ViewGroup) {
            content.getChildAt(0).setBackgroundResource(resId)
        } else {
            content?.setBackgroundResource(resId)
        }
    }

    /**
     * Each key event counts as user activity; the check can expire the session before the key is
     * delivered.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        checkSessionTimeout()
        return super.dispatchKeyEvent(event)
    }

    /** Sets the status bar color and the light/dark appearance of its icons. */
    fun changeSystemStatusBarColor(statusBarColored: Boolean = true, isLightContent: Boolean = false) {
        val decorView: View = window.decorView

        val controller = WindowInsetsControllerCompat(window, decorView)
        // Dark status bar icons are the starting point; setStatusBarLight at the end decides the
        // final value.
        controller.isAppearanceLightStatusBars = false

        // Four cases: the two light-content cases draw the layout behind the status bar and give
        // the bar the same surface color, while the other two only pick an accent or a light blue
        // color depending on statusBarColored.
        if (statusBarColored) {
            if (isLightContent) {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                // Clears the translucent status flag, because the window ignores statusBarColor
                // while that flag is set.
                setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                window.statusBarColor =
                    ContextCompat.getColor(this, R.color.iosSurfaceGroupedSecondary)
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.etihadAccent)
            }
        } else {
            if (isLightContent) {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                window.statusBarColor =
                    ContextCompat.getColor(this, R.color.iosSurfaceGroupedSecondary)
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.etihadLighterBlue)
            }
        }
        // Icons become dark (light appearance) when statusBarColored is true and stay light
        // otherwise, whatever isLightContent is.
        setStatusBarLight(window, statusBarColored)
    }

    private fun setStatusBarLight(window: Window, light: Boolean) {
        applyLightStatusBar(window, light)
    }

    private fun applyLightStatusBar(window: Window, light: Boolean) {
        // Does nothing when the decor view has no insets controller, because of the safe call.
        ViewCompat.getWindowInsetsController(window.decorView)?.isAppearanceLightStatusBars = light
    }

    /**
     * Sets or clears flag bits on the window attributes, which must be reassigned for the window
     * to apply them. Example: flags 0x0C with bits 0x04 and on false gives 0x0C and the inverse of
     * 0x04, which is 0x08.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val params = win.attributes
        if (on) {
            params.flags = bits or params.flags
        } else {
            params.flags = bits.inv() and params.flags
        }
        win.attributes = params
    }

    /**
     * Each touch first counts as user activity for the session timeout. IllegalArgumentException
     * and NullPointerException thrown while the view hierarchy handles the event are logged and
     * reported as not consumed, so they don't crash the app.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        checkSessionTimeout()
        return try {
            super.dispatchTouchEvent(ev)
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.e("TouchEvent", "Caught unexpected MotionEvent error", illegalArgumentException)
            false
        } catch (nullPointerException: NullPointerException) {
            Log.e("TouchEvent", "Caught NullPointerException", nullPointerException)
            false
        }
    }

    /**
     * Order matters: the app object, validations, loader, alarm manager and location client and
     * callback are set before super.onCreate, and location updates can start there because they
     * only need those. The injected alerts and baseFactory are first used after super.onCreate.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        app = application as App
        validations = PrefsReader(app.databaseHelper)
        progressDialog = LoadingView(this)
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                // Only the first location of each batch is passed on; the loop breaks after one
                // pass.
                for (location in result.locations) {
                    onLocationChanged(location)
                    break
                }
            }
        }

        startLocationIfEnabled()
        super.onCreate(savedInstanceState)

        alerts.attachActivity(this)

        // The view model is scoped to this activity and built through baseFactory.
        viewModel =
            ViewModelProvider(this, baseFactory)[NotificationViewModel::class.java]


        // A non-empty page title stored in App triggers one notification-setting update with App's
        // paused flag; both are reset afterwards so later activities don't send the same update
        // again.
        if (App.getPageTitle().isNotEmpty()) {
            updateNotificationSetting(App.getPageTitle(), App.isPaused())
            App.setPageTitle("")
            App.setPaused(false)
        }
    }

    /**
     * Hook run from onStart and from onRetry; it does nothing by default.
     */
    open fun onAfterStart() {
    }

    /**
     * Registers the push token with the screen name and paused flag, then reacts to the
     * registration state. On success it stores eygNumber followed by -true in settings, copies
     * isEnabled into the cached marketing preferences and tracks the opt-in action, with isPaused
     * true reported as Yes and save-on.
     */
    private fun updateNotificationSetting(screenName: String, isPaused: Boolean) {
        viewModel?.registerToken(screenName, isPaused)
        viewModel?.getRegistrationStateHolder()?.observe(this@BaseActivity) { user ->
            when (user) {
                is ForgotPasswordResult.ResourceSuccess -> {
                    app.settings.setNotificationsData(app.eygNumber + "-true")
                    val notificationMap =
                        app.me.customerDetailsResponse?.marketingPreferences
                    println(notificationMap)
                    val notificationResponse: NotificationStatusResponse? =
                        user.data as NotificationStatusResponse?
                    if (notificationResponse != null)
                        // Only overwritten when the response body is present; a null body keeps
                        // the cached flag.
                        app.me.customerDetailsResponse?.marketingPreferences?.appNotification =
                            notificationResponse.isEnabled
                    AnalyticsTracker(this).setPageName(pageName).setSiteSection(siteSection)
                        .setNotificationOptIn(if (isPaused) "Yes" else "No").setLinkName(if (isPaused) "save-on" else "save-off")
                        .setLinkPage("my-profile:notification-optin").setLinkClick("1")
                        .trackAction(
                            "my-profile:notification-optin"
                        )
                }

                is ForgotPasswordResult.ErrorState -> {
                    // A 504 shows the server's title and message, any other code shows a generic
                    // unavailable message, and an error without a code shows the server's text.
                    if (user.httpCode != null) {
                        if (user.httpCode == 504) {
                            alerts.showInfo(user.title, user.message)
                        } else {
                            alerts.showInfo(
                                getString(R.string.something),
                                getString(R.string.temporarily_unavailable_message)
                            )
                        }
                    } else
                        alerts.showInfo(user.title, user.message)
                }

                is ForgotPasswordResult.LoadingState -> {

                }
            }
        }
    }

    /**
     * Handles the answer from the card dialog: it sends the subscribed flag, then on success hands
     * isYes to clearNotificationState, which refreshes the session and finishes the notification.
     * Observers left from an earlier answer are removed first, so one observer reacts to each
     * answer.
     */
    private fun observeCardDialog(isYes: Boolean) {
        viewModel?.subscribeStateLive?.removeObservers(this@BaseActivity)
        viewModel?.setSubscribed(isYes)
        viewModel?.subscribeStateLive?.observe(this@BaseActivity) { eventData ->
            val user = eventData.getContentIfNotHandled<ForgotPasswordResult>()
            if (user != null) {
                when (user) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        clearNotificationState(isYes)
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        progressDialog.dismiss()
                        alerts.showInfo(user.title, user.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        if (!progressDialog.isShowing)
                            progressDialog.show()
                    }
                }
                // Focus is cleared after any handled state; exceptions here are only printed.
                try {
                    currentFocus?.clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun uploadNotifications(notifications: List<Notification>) {
        // App.isOnline works as an in-flight guard. It is set before the token request and reset
        // once the upload succeeds or fails, and while it is true further lists are
        // ignored.
        if (notifications.isNotEmpty() && !App.isOnline()) {
            App.setOnline(true)
            // The upload needs the current Firebase Cloud Messaging token, so the request is built
            // inside the token task's completion listener.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
                buildTrackingRequest(
                    notifications, task
                )
            }
        }
    }

    /**
     * Sends the redemption choice for notifId and reports the result. On success the loader
     * closes, the session is refreshed through clearNotificationState(null), the stored record
     * whose id is the currency argument is marked read and badged with uploadStatus false, the
     * tray entry with that id is cancelled, and a success message is shown; isEpsRO picks between
     * the two success texts.
     */
    private fun observeRedemptionResult(
        isEpsRO: Boolean,
        notifId: String,
        miles: String,
        amount: String,
        firstName: String,
        merchant: String,
        currency: String
    ) {
        // Earlier observers are removed before the call, so each redemption result is handled
        // once.
        viewModel?.updateStateLive?.removeObservers(this@BaseActivity)
        viewModel?.updateSettings(notifId, isEpsRO, null)
        viewModel?.updateStateLive?.observe(this@BaseActivity) { eventData ->
            val user = eventData.getContentIfNotHandled<ForgotPasswordResult>()
            if (user != null) {
                when (user) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        progressDialog.dismiss()
                        clearNotificationState(null)
                        val messageDataRequest = Notification()
                        messageDataRequest.id = currency
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        messageDataRequest.uploadStatus = false
                        viewModel?.updateNotificationTransId(messageDataRequest)

                        val notificationmanager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationmanager.cancel(currency.toInt())
                        if (isEpsRO) {
                            alerts.showMessage(
                                getString(R.string.redeeming_success),
                                getString(
                                    R.string.congratulation_try_again,
                                    firstName,
                                    amount,
                                    merchant
                                ),
                                getString(R.string.got_it)
                            )
                        } else {
                            alerts.showMessage(
                                getString(R.string.redeem_title),
                                getString(
                                    R.string.eps_redeem_success_message,
                                    firstName,
                                    miles,
                                    merchant
                                ),
                                getString(R.string.got_it)
                            )
                        }
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        progressDialog.dismiss()
                        alerts.showInfo(user.title, user.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        if (!progressDialog.isShowing)
                            progressDialog.show()
                    }
                }
            }
        }
    }

    /**
     * Runs in the token listener. A failed token task clears the in-flight flag and stops.
     * Otherwise each stored notification becomes one tracking entry with platform ANDROID, the
     * token, the member number, and status Read or Delivered taken from isRead.
     */
    private fun buildTrackingRequest(notifications: List<Notification>, task: Task<*>) {
        if (!task.isSuccessful) {
            App.setOnline(false)
            return
        }
        // Any exception while building, such as a null createdDate at the !!, is printed and
        // clears the in-flight flag so a later list can try again.
        try {
            // task.result is the messaging registration token string.
            val token = task.result as String
            val notificationsList =
                mutableListOf<PushNotificationTrackingArray>()

            val count = notifications.size
            for (i in 0 until count) {
                // Only for EPS_RO_EN are the merchant and redeem amount read from the link's
                // query; every other template reports amount 0 and an empty merchant.
                if (notifications[i].templateId.equals("EPS_RO_EN", ignoreCase = true)) {
                    val uri = Uri.parse(notifications[i].link)!!
                    val merchant = getQueryParam(uri, "MERCHANT_NAME")
                    val amount = getQueryParam(uri, "REDEEM_AMOUNT")
                    notificationsList.add(
                        PushNotificationTrackingArray(
                            notifications[i].description,
                            amount,
                            notifications[i].createdDate!!.time,
                            notifications[i].deliveryId,
                            app.eygNumber,
                            merchant,
                            notifications[i].id,
                            "ANDROID",
                            token,
                            if (notifications[i].isRead) "Read" else "Delivered",
                            notifications[i].templateId
                        )
                    )
                } else {
                    notificationsList.add(
                        PushNotificationTrackingArray(
                            notifications[i].description,
                            "0",
                            notifications[i].createdDate!!.time,
                            notifications[i].deliveryId,
                            app.eygNumber,
                            "",
                            notifications[i].id,
                            "ANDROID",
                            token,
                            if (notifications[i].isRead) "Read" else "Delivered",
                            notifications[i].templateId
                        )
                    )
                }
            }

            // All entries go into one request.
            val request = NotificationTrackRequest(notificationsList)
            trackNotifications(request)
        } catch (e: Exception) {
            e.printStackTrace()
            App.setOnline(false)
        }
    }

    /**
     * Sends the batch and, on success, deletes each local notification whose messageId comes back
     * in the response, skipping null or empty ids. Success and error both clear App's in-flight
     * flag so the next list can be uploaded.
     */
    private fun trackNotifications(request: NotificationTrackRequest) {
        viewModel?.trackNotification(request)
        viewModel?.trackStateLive?.observe(this@BaseActivity) { eventData ->
            val user = eventData.getContentIfNotHandled<ForgotPasswordResult>()
            if (user != null) {
                when (user) {
                    is ForgotPasswordResult.ResourceSuccess -> {

                        val response = user.data as NotificationTrackResponse?
                        for (track: NotificationTrackItem in response!!) {
                            val notificationEntry = Notification()
                            notificationEntry.id = track.messageId
                            notificationEntry.uploadStatus = true
                            if (!notificationEntry.id.isNullOrEmpty()) {
                                viewModel?.deleteNotification(notificationEntry)
                            }
                        }
                        App.setOnline(false)
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        App.setOnline(false)
                    }

                    is ForgotPasswordResult.LoadingState -> {

                    }
                }
            }
        }
    }

    /** Called with each location update; requests nearby data after a move of 5 km or more */
    open fun onLocationChanged(location: Location) {
        lastLocation = LatLng(location.latitude, location.longitude)
        // Nothing is requested while siteSection is Onboarding, in any letter case; lastLocation
        // is still updated.
        if (!siteSection.equals("Onboarding", ignoreCase = true)) {
            val appInstance = App
            // When App holds no location yet, the fix always sends a request and becomes the
            // reference point.
            if (appInstance.getLocation() == null) {
                requestNearbyLocation()
                appInstance.setLocation(lastLocation)
            } else {
                // distanceBetween writes the distance in metres to results[0]. Example: a
                // reference and new fix 3.2 km apart give 3200, below 5000, so nothing is sent and
                // the reference stays; at 5.1 km a request is made and the new fix becomes the
                // reference.
                val results = FloatArray(1)
                Location.distanceBetween(
                    appInstance.getLocation()!!.latitude, appInstance.getLocation()!!.longitude,
                    lastLocation!!.latitude, lastLocation!!.longitude, results
                )
                if (results[0] >= 5000f) {
                    requestNearbyLocation()
                    appInstance.setLocation(lastLocation)
                }
            }
        }
    }


    /**
     * Does nothing without location access. The interval and distance below limit how often
     * locationCallback hears of a move, and a SecurityException raised if permission is revoked
     * between the check and the call is printed.
     */
    private fun requestLocationUpdates() {
        if (!canAccessLocation()) return
        try {
            val request = LocationRequest.Builder(300000) // 5 minutes
                .setMinUpdateDistanceMeters(5000f) // 5 km movement trigger
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .build()

            locationClient?.requestLocationUpdates(request, locationCallback!!, null)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the session, then finishes the flow that led here. isYes null, from a redemption,
     * only closes the loader; true marks the pending notification read, cancels it in the tray,
     * clears pendingNotificationId and shows the card success dialog; false does the same without
     * the dialog.
     */
    private fun clearNotificationState(isYes: Boolean?) {
        viewModel?.refreshStateLive?.removeObservers(this@BaseActivity)
        viewModel?.refreshSession()
        viewModel?.refreshStateLive?.observe(this@BaseActivity) { eventData ->
            val user = eventData.getContentIfNotHandled<ForgotPasswordResult>()
            if (user != null) {
                when (user) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        if (isYes != null) {
                            isYes?.let {
                                val manager = getSystemService(Context.NOTIFICATION_SERVICE)
                                        as NotificationManager?
                                if (isYes) {
                                    val messageDataRequest = Notification()
                                    messageDataRequest.id = pendingNotificationId
                                    messageDataRequest.isRead = true
                                    messageDataRequest.isBadge = true
                                    messageDataRequest.uploadStatus = false
                                    viewModel?.updateNotificationTransId(messageDataRequest)

                                    // Needs pendingNotificationId as set by showCreditCardDialog;
                                    // the tray id is that string as an Int.
                                    manager?.cancel(pendingNotificationId!!.toInt())
                                    pendingNotificationId = ""

                                    progressDialog.dismiss()

                                    alerts.showImageMessage(
                                        R.drawable.ic_check,
                                        getString(R.string.card_update_success),
                                        getString(R.string.card_update_success_message),
                                        getString(R.string.got_it)
                                    ) { _, _ ->

                                    }
                                } else {
                                    val messageDataRequest = Notification()
                                    messageDataRequest.id = pendingNotificationId
                                    messageDataRequest.isRead = true
                                    messageDataRequest.isBadge = true
                                    messageDataRequest.uploadStatus = false
                                    viewModel?.updateNotificationTransId(messageDataRequest)

                                    val notificationmanager =
                                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationmanager.cancel(pendingNotificationId!!.toInt())
                                    pendingNotificationId = ""

                                    progressDialog.dismiss()
                                }
                            }
                        }
                        // The loader is closed on every success, whatever isYes is.
                        progressDialog.dismiss()
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        progressDialog.dismiss()
                        alerts.showInfo(user.title, user.message)
                    }

                    is ForgotPasswordResult.LoadingState -> {
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string for a missing parameter, so callers don't have to handle null.
     */
    private fun getQueryParam(uri: Uri, key: String): String {
        return uri.getQueryParameter(key) ?: ""
    }

    /**
     * Sends the last fix as a NearByLocation update unless there is no fix yet or a request is
     * still loading.
     */
    private fun requestNearbyLocation() {
        val loc = lastLocation ?: return
        if (locationRequestActive) return
        viewModel?.updateLocation("NearByLocation", loc.latitude, loc.longitude)
        viewModel?.locationStateLive?.observe(this) { event ->
            val state = event.getContentIfNotHandled<ForgotPasswordResult>()
            if (state != null) {
                when (state) {

                    is ForgotPasswordResult.ResourceSuccess -> {
                        locationRequestActive = false
                    }

                    is ForgotPasswordResult.ErrorState -> {
                        locationRequestActive = false
                    }

                    is ForgotPasswordResult.LoadingState -> {
                        // LoadingState raises the flag and success or error lowers it, so the
                        // guard covers the whole request.
                        locationRequestActive = true
                    }
                }
            }
        }
    }

    /**
     * Needs onCreate to have run, because locationCallback is set there and the !! throws
     * otherwise.
     */
    private fun stopLocationUpdates() {
        locationClient?.removeLocationUpdates(locationCallback!!)
    }

    /**
     * Location updates start only for a logged-in user with location switched on and permission
     * granted.
     */
    private fun startLocationIfEnabled() {
        if (app.authManager.isLoggedIn() && canAccessLocation()) {
            requestLocationUpdates()
        }
    }

    private fun canAccessLocation(): Boolean {
        return isLocationEnabled() && hasLocationPermission()
    }

    /**
     * Fine and coarse permissions must both be granted; coarse alone counts as no access.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationEnabled(): Boolean {
        // A missing location service counts as disabled; either the GPS or the network provider
        // being on is enough.
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Hands the redeem details of a notification to the dashboard */
    private fun showNotificationOnDashboard(
        merchantName: String,
        amount: String,
        remaining: String,
        firstMiles: String,
        secondMiles: String,
        transId: String,
        notifId: String
    ) {
        // Works only when this activity is a DashboardActivity; on any other activity the cast
        // throws ClassCastException. Only the id is filled in on the Notification passed along.
        val messageDataRequest = Notification()
        messageDataRequest.id = notifId
        (this as DashboardActivity).navigateToNotificationDetail(
            merchantName,
            amount,
            remaining,
            firstMiles,
            secondMiles,
            transId,
            messageDataRequest
        )
    }

    /**
     * Login runs onLogin and logout runs clearTokens; both then delete stored notifications and
     * remove every notification from the tray.
     */
    open fun onLoginChanged(isLogin: Boolean) {
        if (isLogin) app.authManager.onLogin()
        else app.authManager.clearTokens()

        app.databaseHelper.clearNotifications()

        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancelAll()
    }

    /**
     * Ends the member's session the way onLoginChanged(false) does: tokens, stored notifications
     * and the tray are cleared. With restart, the app then starts over at the splash screen.
     */
    fun logout(restart: Boolean) {
        onLoginChanged(false)
        if (restart) navigateToSplash()
    }

    /**
     * Each emission of the stored list goes to uploadNotifications, whose in-flight flag drops
     * lists that arrive while an upload runs.
     */
    fun observeNotificationList() {
        viewModel?.getAllNotifications()?.observe(this) { notifications ->
            notifications?.let { pendingNotifications ->
                uploadNotifications(pendingNotifications.toMutableList())
            }
        }
    }

    /**
     * Entry point for a tapped notification. It returns at once for a missing id, and for a
     * signed-out user it only removes the notification from the tray. Otherwise a currency value
     * accepted by TextUtils2.isHttps opens the dashboard web view with amount, and any other tap
     * is routed by the link's templateId.
     */
    open fun handleNotificationTap(
        link: String?,
        notificationId: String?,
        merchant: String?,
        amount: String?,
        currency: String?,
    ) {
        // Any exception during routing, such as the cast when this isn't the dashboard or a
        // non-numeric id in toInt, is printed and swallowed, and observeNotificationList still
        // runs.
        try {
            if (notificationId.isNullOrEmpty()) return
            if (!isUserLoggedIn()) {
                val manager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notificationId.toInt())
                return
            }

            // Web links are opened from the dashboard
            if (TextUtils2.isHttps(currency)) {
                (this as DashboardActivity).navigateToWebView(
                    amount,
                    currency.toString()
                )

                // Each branch marks the notification the same way: read and badge are set,
                // uploadStatus is true only if the stored message was already uploaded and read,
                // and the update is written each time the observed row is emitted.
                val messageDataRequest = Notification()
                messageDataRequest.id = notificationId
                messageDataRequest.isRead = true
                messageDataRequest.isBadge = true
                viewModel?.getMessageById(notificationId)?.observe(this) { msg ->
                    messageDataRequest.uploadStatus =
                        msg != null && msg.uploadStatus && msg.isRead
                    viewModel?.updateNotificationTransId(messageDataRequest)
                }
                val manager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notificationId.toInt())
            } else {
                // Otherwise route by the link's templateId
                val uri = Uri.parse(link)!!
                // A link without templateId yields an empty string and falls through to the
                // default branch.
                val templateId = getQueryParam(uri, "templateId")

                when {
                    // EPS_RO_EN: redeem flow
                    templateId.equals("EPS_RO_EN", ignoreCase = true) -> {
                        // Show the redeem bottom sheet directly
                        showRedeemDialog(uri, notificationId)
                    }

                    // EPS_CC_EN: credit card related
                    templateId.equals("EPS_CC_EN", ignoreCase = true) -> {
                        // Show card confirmation dialog
                        showCreditCardDialog(notificationId)
                    }

                    // EPS_ERO_EN, EPS_EO_EN, EPS_MAUP_EN, EPS_IAU_EN: offers related
                    templateId.equals("EPS_ERO_EN", ignoreCase = true) ||
                            templateId.equals("EPS_EO_EN", ignoreCase = true) ||
                            templateId.equals("EPS_MAUP_EN", ignoreCase = true) ||
                            templateId.equals("EPS_IAU_EN", ignoreCase = true) -> {
                        // The mode extra tells the dashboard which section to open; add_my_card
                        // and gamification below work the same way.
                        val intent = Intent(this, DashboardActivity::class.java)
                        intent.putExtra("mode", "offers")
                        startActivity(intent)

                        val messageDataRequest = Notification()
                        messageDataRequest.id = notificationId
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        viewModel?.getMessageById(notificationId)?.observe(this) { msg ->
                            messageDataRequest.uploadStatus =
                                msg != null && msg.uploadStatus && msg.isRead
                            viewModel?.updateNotificationTransId(messageDataRequest)
                        }
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(notificationId.toInt())
                    }

                    // EPS_APCW_EN: add card
                    templateId.equals("EPS_APCW_EN", ignoreCase = true) -> {
                        val intent = Intent(this, DashboardActivity::class.java)
                        intent.putExtra("mode", "add_my_card")
                        startActivity(intent)

                        val messageDataRequest = Notification()
                        messageDataRequest.id = notificationId
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        viewModel?.getMessageById(notificationId)?.observe(this) { msg ->
                            messageDataRequest.uploadStatus =
                                msg != null && msg.uploadStatus && msg.isRead
                            viewModel?.updateNotificationTransId(messageDataRequest)
                        }
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(notificationId.toInt())
                    }

                    // EYG_GAMIFICATION_EARN_BADGE: gamification
                    templateId.equals("EYG_GAMIFICATION_EARN_BADGE", ignoreCase = true) -> {
                        val intent = Intent(this, DashboardActivity::class.java)
                        intent.putExtra("mode", "gamification")
                        startActivity(intent)

                        val messageDataRequest = Notification()
                        messageDataRequest.id = notificationId
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        viewModel?.getMessageById(notificationId)?.observe(this) { msg ->
                            messageDataRequest.uploadStatus =
                                msg != null && msg.uploadStatus && msg.isRead
                            viewModel?.updateNotificationTransId(messageDataRequest)
                        }
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(notificationId.toInt())
                    }

                    // EPS_ME1_EN, EPS_RM_EN, EPS_TUBS_EN, EPS_TUGP_EN, EPS_TRS_EN, EPS_TRG_EN, EPS_TRP_EN, EPS_RA_EN, EPS_TEXP_EN, EPS_FGS_EN: navigate to home
                    templateId.equals("EPS_ME1_EN", ignoreCase = true) ||
                            templateId.equals("EPS_RM_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TUBS_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TUGP_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TRS_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TRG_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TRP_EN", ignoreCase = true) ||
                            templateId.equals("EPS_RA_EN", ignoreCase = true) ||
                            templateId.equals("EPS_TEXP_EN", ignoreCase = true) ||
                            templateId.equals("EPS_FGS_EN", ignoreCase = true) -> {
                        // These templates open the dashboard with no mode extra.
                        startActivity(
                            Intent(
                                this,
                                DashboardActivity::class.java
                            )
                        )

                        val messageDataRequest = Notification()
                        messageDataRequest.id = notificationId
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        viewModel?.getMessageById(notificationId)?.observe(this) { msg ->
                            messageDataRequest.uploadStatus =
                                msg != null && msg.uploadStatus && msg.isRead
                            viewModel?.updateNotificationTransId(messageDataRequest)
                        }
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(notificationId.toInt())
                    }

                    // Default: mark as read and remove from the tray
                    else -> {
                        // Unknown templates are only marked read and removed from the tray.
                        val messageDataRequest = Notification()
                        messageDataRequest.id = notificationId
                        messageDataRequest.isRead = true
                        messageDataRequest.isBadge = true
                        viewModel?.getMessageById(notificationId)
                            ?.observe(this@BaseActivity) { msg ->
                                messageDataRequest.uploadStatus =
                                    msg != null && msg.uploadStatus && msg.isRead
                                viewModel?.updateNotificationTransId(
                                    messageDataRequest
                                )
                            }
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(notificationId.toInt())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached after every path that gets past the id and login checks, including those whose
        // routing threw.
        observeNotificationList()
    }

    /**
     * Dialog button handlers: the dialog and which arguments are unused, and only the yes or no
     * answer is passed on.
     */
    private fun onCardConfirmClick(dialog: DialogInterface, which: Int) {
        observeCardDialog(true)
    }

    private fun onCardCancelClick(dialog: DialogInterface, which: Int) {
        observeCardDialog(false)
    }

    /** Shows the redeem bottom sheet for an EPS_RO_EN notification */
    private fun showRedeemDialog(uri: Uri, notificationId: String) {
        // All values come from the link's query parameters; missing ones become empty strings.
        val firstname = getQueryParam(uri, "CRH_FIRST_NAME")
        val merchant = getQueryParam(uri, "MERCHANT_NAME")
        val guestFiles = getQueryParam(uri, "MILES_1")
        val offerMiles = getQueryParam(uri, "MILES_2")
        val transID = getQueryParam(uri, "TRANS_ID")
        val amount = getQueryParam(uri, "REDEEM_AMOUNT")
        val currency = getQueryParam(uri, "REDEEM_CURRENCY")
        val message = getString(
            R.string.redeem_message,
            firstname,
            currency,
            amount,
            merchant,
            offerMiles,
            guestFiles
        )
        val calcValues = MotgCalcValues()
        val me = app.me.customerDetailsResponse
        // Without cached customer details no sheet is shown.
        if (me != null && me.customerBasicData != null) {
            // The member's guestMile is used, and a negative balance counts as 0; for example -150
            // becomes 0.
            var remainingMiles =
                if (me.customerBasicData?.guestMile!! > 0) me.customerBasicData?.guestMile!! else 0L
            var displayMiles = ""
            // A familyStatus containing head, in any case, switches to cumulativeMiles for both
            // the balance and the number shown.
            if (!me.customerBasicData?.familyStatus.isNullOrEmpty() &&
                me.customerBasicData?.familyStatus!!
                    .lowercase(Locale.getDefault()).contains("head")
            ) {
                remainingMiles = me.customerBasicData?.cumulativeMiles!!
                displayMiles = TextUtils2.formatNumber(me.customerBasicData?.cumulativeMiles!!)
            } else {
                displayMiles = TextUtils2.formatNumber(remainingMiles)
            }
            // Conversion values come from the JSON stored in settings when it is present, parsed
            // with Gson; otherwise a default MotgCalcValues is used.
            val value = app.settings?.getMotgCalc()
            val motgCalcValues: MotgCalcValues =
                if (value != null) try {
                    Gson().fromJson(
                        value,
                        MotgCalcValues::class.java
                    )
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                else calcValues
            val array =
                TextUtils2.calculatePageCount(
                    remainingMiles,
                    motgCalcValues.aEDtoUSD,
                    motgCalcValues.lsFee,
                    motgCalcValues.visaFee,
                    motgCalcValues.divideNumber
                )
            // offerMiles.toLong throws for an empty or non-numeric MILES_2, which ends the tap in
            // handleNotificationTap's catch.
            val array2 =
                TextUtils2.calculatePageCount(
                    offerMiles.toLong(),
                    motgCalcValues.aEDtoUSD,
                    motgCalcValues.lsFee,
                    motgCalcValues.visaFee,
                    motgCalcValues.divideNumber
                )
            // The results for the member's balance and for the offer's miles must both exceed
            // minValue for the sheet with two actions; otherwise a sheet with a single action is
            // shown.
            if (array > motgCalcValues.minValue && array2 > motgCalcValues.minValue) {
                // The first listener hands the details to the dashboard, and the second sends the
                // redemption through observeRedemptionResult with isEpsRO false.
                alerts.showFullBottomSheet(
                    R.drawable.ic_offer_mask,
                    getString(R.string.redeem_your_miles),
                    message,
                    displayMiles,
                    getString(R.string.i_want_to_redeem_title),
                    getString(R.string.i_dont_want_to_redeem_title),
                    true,
                    true,
                    { _, _ ->
                        showNotificationOnDashboard(
                            transID,
                            firstname,
                            offerMiles,
                            currency,
                            amount,
                            merchant,
                            notificationId
                        )
                    },
                    { _, _ ->
                        observeRedemptionResult(
                            false,
                            transID,
                            guestFiles,
                            offerMiles,
                            firstname,
                            merchant,
                            notificationId
                        )
                    }
                )
            } else {
                // Here the first listener sends the redemption and the second does nothing, and
                // the second boolean is false instead of true.
                alerts.showFullBottomSheet(
                    R.drawable.ic_offer_mask,
                    getString(R.string.redeem_your_miles),
                    message,
                    displayMiles,
                    getString(R.string.i_dont_want_to_redeem_title),
                    getString(R.string.i_dont_want_to_redeem_title),
                    true,
                    false,
                    { _, _ ->
                        observeRedemptionResult(
                            false,
                            transID,
                            guestFiles,
                            offerMiles,
                            firstname,
                            merchant,
                            notificationId
                        )
                    },
                    { _, _ ->

                    }
                )
            }
        }
    }

    /** Show credit card confirmation dialog */
    private fun showCreditCardDialog(notificationId: String) {
        // The id is stored before the dialog opens; the answer flow reads it later in
        // clearNotificationState.
        pendingNotificationId = notificationId
        val me = app.me.customerDetailsResponse
        var name: String? = null
        if (me != null && me.customerBasicData != null)
            name = me.customerBasicData!!.firstName
        val message =
            getString(R.string.add_credit_card_message, name)
        // OK and Cancel both call the subscription endpoint, with true and false respectively.
        alerts.showButtonsDialog(
            R.drawable.ic_card,
            getString(R.string.add_credit_card_title),
            message,
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            { dialog, which -> onCardConfirmClick(dialog, which) },
            { dialog, which -> onCardCancelClick(dialog, which) }
        )
    }

    /** helper wrapper for back */
    open fun onBackClick(view: View) {
        // Only the toolbar and dialog back buttons trigger back; clicks from other views are
        // ignored.
        if (view.id == R.id.toolbar_back_button || view.id == R.id.dialog_back_button) onBackPressed()
    }

    open fun onSetupComplete() {
    }

    /**
     * Looks up the text for message through validations, shows it on the layout and moves focus
     * there.
     */
    open fun showInputError(inputLayout: TextInputLayout, message: String) {
        inputLayout.isErrorEnabled = true
        inputLayout.error = validations.queryValue(message)
        inputLayout.requestFocus()
    }

    /**
     * The callback receives the looked-up text; focus is requested only when the callback is
     * itself a View.
     */
    open fun showInputError(messageCallback: MessageCallback, message: String) {
        messageCallback.onMessage(validations.queryValue(message))
        val view = if (messageCallback is View) messageCallback else null
        view?.requestFocus()
    }

    open fun showInputErrorTitle(messageCallback: MessageCallback, message: String?) {
        // A null message throws at the !!; the alternative value is passed on as a second,
        // nullable text.
        val queryValue = validations.queryValue(message!!)
        val alt: String? = validations.queryAltValue(message)
        messageCallback.onMessageWithTitle(queryValue, alt)
        val view = if (messageCallback is View) messageCallback else null
        view?.requestFocus()
    }

    /**
     * A null id is looked up as an empty string.
     */
    open fun getMessageText(messageId: String?): String = validations.queryValue(messageId ?: "")

    open fun hideLoader() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /** Pages shown in the dashboard get its toolbar. */
    open fun shouldShowToolbar(): Boolean = this is DashboardActivity

    /** Pages of the dashboard show its tab bar. */
    open fun showToolbar() {
        // Only the dashboard has the tab bar; on other activities this does nothing.
        if (this is DashboardActivity) showContent()
    }

    /** Called when a page of this activity becomes visible to the user. */
    open fun notifyPageVisible() {
    }

    /** A page has finished loading: any loader still shown goes away. */
    open fun onLoadFinished() = hideLoader()

    /**
     * Goes through the dispatcher so that registered OnBackPressedCallbacks receive the event.
     */
    open fun goBack() = onBackPressedDispatcher.onBackPressed()

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view nothing
     * happens, and errors are only printed.
     */
    open fun hideKeyboard() {
        try {
            if (currentFocus != null) {
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isUserLoggedIn(): Boolean = app.authManager.isLoggedIn()

    /**
     * Tells a signed-out user that the action needs a login; OK opens the login screen and
     * Cancel only dismisses.
     */
    open fun showLoginRequired() {
        // Only the confirm listener is given; it opens LoginActivity on top of this screen.
        alerts.showConfirmDialog(
            R.drawable.dialog_info_icon,
            getString(R.string.login_required_title),
            getString(R.string.login_required_message)
        ) { _, _ -> startActivity(Intent(this, LoginActivity::class.java)) }
    }

    /**
     * The isShowing check means repeated calls have no further effect; dismissProgress below works
     * the same way.
     */
    open fun showProgress() {
        if (!progressDialog.isShowing) progressDialog.show()
    }

    open fun dismissProgress() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * NEW_TASK with CLEAR_TASK drops every activity of the task, so the splash screen starts a
     * fresh stack; finish closes this activity as well.
     */
    open fun navigateToSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Subclasses overriding onPause and onResume must call super so the MobileCore lifecycle pause
     * and start calls stay paired.
     */
    @CallSuper
    override fun onPause() {
        super.onPause()
        MobileCore.lifecyclePause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Registers the page with App; the check below counts the resume as activity, so coming
        // back after more than 30 minutes away expires the session here.
        if (!pageName.isNullOrEmpty())
            App.updatePage(pageName)

        MobileCore.lifecycleStart(null)
        checkSessionTimeout()
    }

    /**
     * Order: this activity becomes the app's background listener, the session alarm is scheduled
     * again, subclass start work runs, and stored EPS_RO_EN notifications are cleared.
     */
    override fun onStart() {
        super.onStart()
        app.setBackgroundChangeListener(this)
        scheduleSessionAlarm()
        onAfterStart()
        cancelEpsNotifications()
    }

    override fun onStop() {
        super.onStop()
        try {
            // A new activity's onStart can run before the old one's onStop. The listener and the
            // session alarm are cleared only if the listener still points at this activity, so
            // the newer registration survives.
            if (app.getBackgroundChangeListener() == this) {
                app.setBackgroundChangeListener(null)
                cancelSessionAlarm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Updates are removed before super.onDestroy so the callback doesn't reach a destroyed
        // activity.
        stopLocationUpdates()
        super.onDestroy()
    }

    // Session Management
    open fun checkSessionTimeout() {
        // Example: with the last activity at 10:00:00, an event at 10:30:01 is 1,800,001 ms later
        // and expires the session, while one at 10:29:59 doesn't. The time is reset in both cases,
        // so only the gap between two events counts.
        if (sessionTimeoutEnabled && lastActivityTime > 0 &&
            System.currentTimeMillis() - lastActivityTime > sessionTimeoutMillis
        ) {
            app.authManager.onSessionExpired()
        }
        lastActivityTime = System.currentTimeMillis()
    }

    /**
     * Starts TimerService through a repeating RTC_WAKEUP alarm, first one hour ahead at minute 1,
     * second 0, then every hour; at 14:40 that gives 15:01:00. The same request code and
     * FLAG_UPDATE_CURRENT make each call replace the earlier alarm instead of adding one, and API
     * 31 and above require FLAG_IMMUTABLE or FLAG_MUTABLE.
     */
    private fun scheduleSessionAlarm() {
        val intent = Intent(this, TimerService::class.java)
        intent.action = "com.belbezo.guest.android.timers.background"
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, 1)
        calendar.set(Calendar.MINUTE, 1)
        calendar.set(Calendar.SECOND, 0)
        alarmIntent = PendingIntent.getService(
            this, 0, intent, if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager?.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_HOUR,
            alarmIntent!!
        )
    }

    /**
     * Removes the alarm set by scheduleSessionAlarm; errors are only printed.
     */
    private fun cancelSessionAlarm() {
        try {
            alarmIntent?.let { alarmManager?.cancel(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike getMessageText, a null errorCode throws here at the !!.
     */
    open fun getValidationMessage(errorCode: String?): String {
        return validations.queryValue(errorCode!!)
    }

    open fun getValidationText(errorCode: String): String {
        return validations.queryValue(errorCode)
    }
}
