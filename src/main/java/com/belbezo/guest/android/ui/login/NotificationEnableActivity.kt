/*
 * Asks the user to allow notifications, gets the Firebase messaging token, registers it with
 * Campaign Classic, then routes to the dashboard or to preferences. Tapping the description goes
 * through requestNotificationPermission, which fetches the token at once when permission is
 * already held (always below Android 13) or opens the system prompt, whose answer arrives in
 * onRequestPermissionsResult. Tapping the title fetches the token without asking. The completion
 * listener of fetchFcmToken calls onTokenReceived, which then runs loadClubCardImage and
 * navigateToNextScreen. The rationaleShown and returnedFromSettings flags carry state across the
 * prompt and a trip to system settings.
 */
package com.belbezo.guest.android.ui.login

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.ImageOptions
import app.binding.ActivityNotificationEnableBinding
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@AndroidEntryPoint
class NotificationEnableActivity : NotificationEnableActivityBase(), View.OnClickListener {

    private lateinit var binding: ActivityNotificationEnableBinding
    /**
     * Set by hasNotificationPermission when a rationale is available before the prompt. In
     * onRequestPermissionsResult, a true value with no rationale available afterwards means the
     * user has just declined again, so the flow continues without the settings dialog.
     */
    private var rationaleShown = false
    /**
     * Set right after the app's system settings page is opened. onStart uses it to re-check the
     * permission when the user comes back, and the denial dialog's dismiss listener uses it to
     * skip fetching the token.
     */
    private var returnedFromSettings = false
    @Inject
    lateinit var me: Me

    internal class ImageLoadCallback : ImageLoadingListener {
        override fun onLoadingStarted(imageUri: String, view: View?) {}

        override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {}

        override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
        }

        override fun onLoadingCancelled(imageUri: String, view: View?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alerts.attachActivity(this)

        binding = ActivityNotificationEnableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The description tap runs the permission flow, while the title tap skips it and fetches
        // the token with notifications reported as disabled.
        binding.tvNotificationDescription.setOnClickListener(this)
        binding.tvNotificationTitle.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The user may have granted the permission in the system settings screen
        if (returnedFromSettings) {
            // Cleared before re-requesting, so later onStart calls do not repeat the check.
            returnedFromSettings = false

            requestNotificationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker(this).trackPageState()
        // Attached again on every resume as well as in onCreate, so alerts are bound to this
        // activity whenever it returns to the foreground.
        alerts.attachActivity(this)
    }

    override fun onDestroy() {
        // Several paths leave the progress indicator open until navigation, so it is dismissed
        // here before the activity goes away.
        dismissProgress()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        if (v === binding.tvNotificationDescription) {
            showProgress()
            requestNotificationPermission()
        }
        if (v === binding.tvNotificationTitle) {
            showProgress()
            fetchFcmToken(false)
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CODE_NOTIFICATIONS -> {
                // Each permission is classified after the prompt. A rationale still available
                // means a soft denial. A grant enables notifications. A rationale that was
                // available before but is gone now means the user declined again. Anything else
                // leads to the denial dialog.
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        fetchFcmToken(false)
                    } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        rationaleShown = false
                        fetchFcmToken(true)
                    } else if (rationaleShown) {
                        rationaleShown = false
                        fetchFcmToken(false)
                    } else {
                        // Reached when the permission is still denied and no rationale was
                        // available before or after the prompt. Choosing settings opens the app
                        // details screen, while dismissing without it continues with notifications
                        // disabled.
                        alerts.showErrorWithDismiss(
                                getString(R.string.dialog_title_notification_permission_denied),
                                getString(R.string.dialog_message_notification_permission_denied),
                                getString(R.string.dialog_button_settings),
                                true,
                                DialogInterface.OnClickListener { _, _ -> openAppSettings() },
                                DialogInterface.OnDismissListener { if (!returnedFromSettings) fetchFcmToken(false) })
                    }
                }
            }
        }
    }

    /**
     * Finds the entry whose club matches the user's club card and starts loading its front image.
     * Progress is dismissed on a match, after the loop, and after an exception.
     */
    private fun loadClubCardImage() {
        try {
            // The stored club card setting is parsed as a list through Gson and rewrapped as a
            // JSONArray, so each entry can be read as a JSONObject. A parse failure lands in the
            // catch below.
            val clubCardDetails = Gson().fromJson(app.settings.getClubCard(), ArrayList::class.java)
            val jsonArray = JSONArray(clubCardDetails)
            val len = jsonArray.length()

            if (app.settings.getClubCard() != null || me.customerDetailsResponse?.customerBasicData?.userClubCard != null) {
                // Load the front image of the club card that matches the user's card
                for (i in 0 until len) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)

                    // The comparison ignores case, so a club value of "Gold" matches a user card
                    // of "GOLD". A null user card matches no entry because getString never returns
                    // null.
                    if (me.customerDetailsResponse?.customerBasicData?.userClubCard.equals(jsonObject.getString("club"), ignoreCase = true)) {
                        val imageURL = jsonObject.getJSONObject("imageUrl").getString("front")

                        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
                        StrictMode.setThreadPolicy(policy)

                        // The image loads asynchronously and this call returns at once, so
                        // progress is dismissed before the image arrives.
                        ImageLoader.getInstance().loadImage(imageURL, ImageOptions.secondaryOptions, ImageLoadCallback())

                        dismissProgress()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissProgress()
    }

    /**
     * Below Android 13 hasNotificationPermission reports true, so only API 33 and above reach the
     * system prompt, whose answer comes back with REQUEST_CODE_NOTIFICATIONS.
     */
    private fun requestNotificationPermission() {
        if (!hasNotificationPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        REQUEST_CODE_NOTIFICATIONS
                )
            }
        } else {
            fetchFcmToken(true)
        }
    }

    /**
     * Goes to the dashboard only when customer details exist and onboarding is complete, and
     * otherwise to the preferences screen. In both cases this activity finishes.
     */
    private fun navigateToNextScreen() {
        if (me.customerDetailsResponse != null && me.customerDetailsResponse!!.isOnbordingComplete) {
            val intent = Intent(this, DashboardActivity::class.java)
            if (getIntent().extras != null) {
                // Missing extras default to empty strings, so the dashboard always receives link,
                // title, webUrl, messageId and deliveryId. Mode is forwarded only when it equals
                // gamification, ignoring case.
                val mode = getIntent().extras!!.getString("mode", "")
                val link = getIntent().extras!!.getString("link", "")
                val title = getIntent().extras!!.getString("title", "")
                val webUrl = getIntent().extras!!.getString("webUrl", "")
                val messageId = getIntent().extras!!.getString("messageId", "")
                val deliveryId = getIntent().extras!!.getString("deliveryId", "")
                if (mode != null && mode.equals("gamification", ignoreCase = true)) {
                    intent.putExtra("mode", mode)
                }
                intent.putExtra("link", link)
                intent.putExtra("title", title)
                intent.putExtra("webUrl", webUrl)
                intent.putExtra("messageId", messageId)
                intent.putExtra("deliveryId", deliveryId)
                // Once the forwarded extras are removed from this activity's own intent, a later
                // read of getIntent() no longer sees them.
                getIntent().removeExtra("link")
                getIntent().removeExtra("title")
                getIntent().removeExtra("webUrl")
                getIntent().removeExtra("messageId")
                getIntent().removeExtra("deliveryId")
                if (mode != null && mode.equals("gamification", ignoreCase = true)) {
                    getIntent().removeExtra("mode")
                }
            }
            dismissProgress()

            // Clearing the task leaves the dashboard as the only activity in the back stack, so
            // Back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, PreferencesActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Below Android 13 the permission counts as granted. From Android 13 on, a missing grant
     * returns false and, when a rationale is available, sets rationaleShown for
     * onRequestPermissionsResult to read. The flag is never cleared here.
     */
    private fun hasNotificationPermission(): Boolean {
        var permissionGranted = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    rationaleShown = true
                }
            }
        }

        return permissionGranted
    }

    /**
     * Opens this app's details page in system settings. The flag is set so that onStart re-runs
     * the permission check when the user returns.
     */
    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", packageName, null)
        }

        startActivity(intent)
        returnedFromSettings = true
    }

    /**
     * Requests the token asynchronously and passes the flag through to onTokenReceived unchanged.
     * Only exceptions thrown while starting the request are caught here, and they end in the
     * generic error dialog.
     */
    private fun fetchFcmToken(isNotificationsEnabled: Boolean) {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onTokenReceived(isNotificationsEnabled, task) }
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            e.printStackTrace()
            dismissProgress()
            alerts.showInfo(getString(R.string.dialog_message_generic_error_title), getString(R.string.dialog_message_generic_error))
        }
    }

    /**
     * Runs when the token task completes. A failed task shows the generic error and stops.
     * Otherwise the token is registered with Campaign Classic, then passed to App.setPageTitle and
     * the flag to App.setPaused on the main dispatcher, before the image load and navigation.
     */
    private fun onTokenReceived(isNotificationsEnabled: Boolean, task: Task<String>) {
        try {
            if (!task.isSuccessful) {
                dismissProgress()
                alerts.showInfo(getString(R.string.dialog_message_generic_error_title), getString(R.string.dialog_message_generic_error))
                return
            }

            val token = task.result

            CampaignClassic.registerDevice(token, app.eygNumber, null)
            lifecycleScope.launch(Dispatchers.Main) {
                App.setPageTitle(token)
                App.setPaused(isNotificationsEnabled)

                loadClubCardImage()
                navigateToNextScreen()
            }
        } catch (e: Exception) {
            dismissProgress()
            alerts.showInfo(getString(R.string.dialog_message_generic_error_title), getString(R.string.dialog_message_generic_error))
        }
    }

    companion object {
        /**
         * Ties the request in requestNotificationPermission to its result in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_NOTIFICATIONS = 68
    }
}
