package com.belbezo.guest.android.ui.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Signing in from the login screen the host starts, against the stand-in server. */
class LoginTest : StandInServerTest() {


    @Before
    fun grantNotifications() {
        // The OS permission starts granted, so a login flow sees push as allowed at system level
        // unless a test calls denyPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun logIn(user: String, password: String): LoginActivity {
        // setup() takes the activity through create, start and resume, so the input views exist
        // before the fields are filled.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText(user)
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText(password)
        // The tests then read the started activity or wait for a dialog; which one depends on how
        // the server answers these credentials.
        login.findViewById<View>(R.id.loginBtn).performClick()
        return login
    }

    /**
     * This gives null when no activity was started, so a failed login shows up as a null mismatch
     * in the assertion rather than an exception.
     */
    private fun nextScreen(): String? = nextIntent()?.component?.className

    @Test
    fun memberSignsInAndReachesTheDashboard() {
        logIn("500100001", "Falcon#2026")
        assertEquals(DashboardActivity::class.java.name, nextScreen())
        // After a successful sign-in, app.eygNumber holds the member number that was typed in.
        assertEquals("500100001", app.eygNumber)
        // The push token waits for the next screen to hand it to the server.
        assertEquals(FirebaseMessaging.getInstance().token.result, App.getPageTitle())
    }

    @Test
    fun unfinishedOnboardingAndPushOffLeadToTheirScreens() {
        // Push is off for this member: the opt-in screen comes first.
        logIn("omar.saleh@example.com", "Harbour*77")
        // The first attempt signs in with an email-style identifier, not the member number.
        assertEquals(NotificationEnableActivity::class.java.name, nextScreen())
        // Once the choice is recorded for this member, login goes on to the unfinished onboarding.
        app.settings.setNotificationsData("500100002-true")
        logIn("500100002", "Harbour*77")
        assertEquals(PreferencesActivity::class.java.name, nextScreen())
    }

    @Test
    fun pushOptInIsKeptForTheNextScreen() {
        logIn("500100002", "Harbour*77")
        // The opt-in screen is built from the intent login started, so it receives the same extras
        // the real flow would pass.
        val optIn = Robolectric.buildActivity(NotificationEnableActivity::class.java, nextIntent()).setup().get()
        // With the permission already granted, no system prompt appears, and the tap moves
        // straight on.
        optIn.findViewById<View>(R.id.tvNotificationDescription).performClick()
        assertEquals(PreferencesActivity::class.java.name, nextScreen())
        assertEquals(FirebaseMessaging.getInstance().token.result, App.getPageTitle())
        assertTrue(App.isPaused())
    }

    @Test
    fun settingsAfterAPermanentDenialKeepTheOptInScreen() {
        logIn("500100002", "Harbour*77")
        val optIn = Robolectric.buildActivity(NotificationEnableActivity::class.java, nextIntent()).setup().get()
        // Denying before the tap forces the screen to request the permission, which records the
        // request for the shadow to read back.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        optIn.findViewById<View>(R.id.tvNotificationDescription).performClick()
        // Past the system's permission prompt.
        shadowOf(app).clearNextStartedActivities()
        // The recorded request supplies the code and permission list the screen expects back;
        // answering with PERMISSION_DENIED plays the member refusing.
        val request = shadowOf(optIn).lastRequestedPermission
        optIn.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runUntilDialogShows(deadline, app.getString(R.string.dialog_button_settings))
        clickDialogText(app.getString(R.string.dialog_button_settings))
        // nextStartedActivity removes the settings intent from the queue, so the later peek only
        // sees activities started after it.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The closing dialog does not also move on without notifications.
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null || optIn.isFinishing }
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(optIn.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheCredentialsDialogAndClearsIt() {
        // This password differs from the right one only in the case of its first letter, so the
        // server's check is case-sensitive.
        val login = logIn("500100001", "falcon#2026")
        runUntilDialogShows(deadline, app.getString(R.string.title_invalid_credentials))
        assertTrue(latestDialogTexts().contains(app.getString(R.string.title_invalid_credentials)))
        // The password field is emptied for the next try, while no screen is started.
        assertEquals("", login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.text.toString())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun withoutANetworkTheConnectionMessageShows() {
        // The sync runs while the network is still up; connectivity is cut only afterwards.
        runStartupSync()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A fresh ShadowNetworkCapabilities carries no capabilities, so the active network reports
        // no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // The request count is taken here so the check below can prove the login sent nothing at
        // all.
        val requests = server.requestLog().size
        logIn("500100001", "Falcon#2026")
        // local01 has an empty headline: its text is what the dialog shows.
        runUntilDialogShows(deadline, "Something wrong with your internet connection")
        assertTrue(latestDialogTexts().contains("Something wrong with your internet connection"))
        assertEquals(requests, server.requestLog().size)
    }

    @Test
    fun newDeviceIsAskedForAOneTimeCode() {
        logIn("500100003", "Orchid!905")
        runUntilDialogShows(deadline, app.getString(R.string.btn_continue))
        clickDialogText(app.getString(R.string.btn_continue))
        val otp = shadowOf(app).nextStartedActivity
        assertEquals(OneTimePasswordActivity::class.java.name, otp.component?.className)
        // The OTP screen gets the typed password as an extra, so it can finish the sign-in once
        // the code is accepted.
        assertEquals("Orchid!905", otp.getStringExtra("password"))
        // The outbox holds exactly one message: the text otp followed by five digits.
        assertTrue(server.outbox("500100003").single().matches(Regex("otp \\d{5}")))
    }

    @Test
    fun oneTimeCodeCompletesTheSignInAndAWrongOneIsRefused() {
        logIn("500100003", "Orchid!905")
        runUntilDialogShows(deadline, app.getString(R.string.btn_continue))
        clickDialogText(app.getString(R.string.btn_continue))
        val otp = Robolectric.buildActivity(OneTimePasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The newest message is used, with its prefix stripped, leaving the bare five-digit code.
        val sent = server.outbox("500100003").last().removePrefix("otp ")
        val codeField = otp.findViewById<com.chaos.view.PinView>(R.id.pinView)

        // The value is one more than the sent code, wrapped at 100000 and padded to five digits,
        // so it always differs from it. For example, 01234 becomes 01235 and 99999 becomes 00000.
        codeField.setText("%05d".format((sent.toInt() + 1) % 100000))
        otp.findViewById<View>(R.id.submit_button).performClick()
        runUntilDialogShows(deadline, app.getString(R.string.invalid_otp))

        codeField.setText(sent)
        otp.findViewById<View>(R.id.submit_button).performClick()
        // Once the code is accepted, this member goes to the push opt-in screen.
        assertEquals(NotificationEnableActivity::class.java.name, nextScreen())
        assertEquals("500100003", app.eygNumber)
    }

    @Test
    fun lockedMemberIsSentToResetThePassword() {
        logIn("500100004", "Glacier$31")
        runUntilDialogShows(deadline, app.getString(R.string.title_id_locked))
        // The dialog's link opens Forgot Password in the expired mode rather than the plain reset.
        clickDialogText(app.getString(R.string.btn_click_here))
        val forgot = shadowOf(app).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component?.className)
        assertEquals("expired", forgot.getStringExtra("mode"))
    }

    @Test
    fun emptyFieldsAreNotSent() {
        val login = logIn("", "")
        // The empty request log shows the check happens on the form: not even a sync has reached
        // the server in this test.
        assertTrue(login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).isErrorEnabled)
        assertTrue(server.requestLog().isEmpty())
    }

    @Test
    fun visitorGetsAGuestSessionOnTheDashboard() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The discover button signs nobody in; it requests a guest session instead.
        login.findViewById<View>(R.id.loginDiscoverBtn).performClick()
        // The dashboard starts only after the session request finishes, so the looper is run until
        // an activity is queued.
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null }
        val dashboard = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component?.className)
        assertEquals("visitor", dashboard.getStringExtra("mode"))
        // The token the auth manager now holds has the guest scope, not a member scope.
        assertEquals("guest", app.authManager.getTokenScope())
    }
}
