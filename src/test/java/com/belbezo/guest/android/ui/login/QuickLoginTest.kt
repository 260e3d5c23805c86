package com.belbezo.guest.android.ui.login

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.press
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.forgot.ForgotPinActivity
import com.belbezo.guest.android.ui.splash.SplashActivity
import app.ui.base.BaseActivity
import com.belbezo.guest.android.ui.widgets.GoodPinKeyPad
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** PIN set-up through Forgot PIN, and quick login with the PIN, against the stand-in server. */
class QuickLoginTest : StandInServerTest() {

    private val CUSTOMERS = "eygm-gcus/so/eygm-gcus/rs/v1.0/customers"
    private val TOKENS = "eygm-auth/so/eygm-auth/rs/v1.0/tokens"

    @Before
    fun signIn() {
        runStartupSync()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        login.findViewById<View>(R.id.loginBtn).performClick()
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
    }

    private fun quickLogin(pin: String): FastLoginActivity {
        val quick = Robolectric.buildActivity(FastLoginActivity::class.java).setup().get()
        enterPin(quick, pin)
        return quick
    }

    private fun enterPin(quick: FastLoginActivity, pin: String) {
        quick.findViewById<TextInputLayout>(R.id.til_input).editText!!.setText(pin)
        quick.findViewById<View>(R.id.text3).performClick()
    }

    @Test
    fun forgotPinSetsANewPinThatQuickLoginAccepts() {
        // A PIN set at onboarding keeps the session for quick login.
        app.authManager.setPin("1357")
        val quick = Robolectric.buildActivity(FastLoginActivity::class.java).setup().get()
        // The host has neither a screen lock nor a fingerprint: their controls are hidden, and the
        // close icon goes to the action bar, not over the screen.
        assertEquals(View.GONE, quick.findViewById<View>(R.id.text5).visibility)
        assertFalse(quick.findViewById<View>(R.id.text1).isShown)
        assertNull(quick.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background)
        // The push choice made at login reaches the server with the first screen after it.
        runMainLooper(deadline) { app.settings.getNotificationsData() == "500100001-true" }
        val preferences = server.customerDetails("500100001").getAsJsonObject("marketingPreferences")
        assertEquals(FirebaseMessaging.getInstance().token.result, preferences["registrationId"].asString)

        quick.findViewById<View>(R.id.text6).performClick()
        val forgot = Robolectric.buildActivity(ForgotPinActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // Step 1: the account password, checked by the server.
        forgot.findViewById<TextInputLayout>(R.id.layout).editText!!.setText("Falcon#2026")
        forgot.findViewById<View>(R.id.label).performClick()
        runMainLooper(deadline) { forgot.findViewById<GoodPinKeyPad>(R.id.keyPad) != null }
        assertTrue(server.requestLog().contains("POST eygm-auth/so/eygm-auth/rs/v1.0/passwords/validationRequest"))

        // Step 2: the new PIN twice.
        val keyPad = forgot.findViewById<GoodPinKeyPad>(R.id.keyPad)
        val next = forgot.findViewById<View>(R.id.keyLabel12)
        press(keyPad, "2468")
        next.performClick()
        press(keyPad, "2468")
        next.performClick()
        runUntilDialogShows(deadline, app.getString(2132017896))
        clickDialogText(app.getString(2132017896))
        assertEquals(FastLoginActivity::class.java.name, nextIntent()?.component?.className)

        // The new PIN signs in: the stored session fetches the member's details again.
        app.me.customerDetailsResponse = null
        quickLogin("2468")
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
        assertEquals("500100001", app.eygNumber)
    }

    @Test
    fun threeWrongPinsLockQuickLogin() {
        app.authManager.setPin("1357")
        val quick = quickLogin("0000")
        enterPin(quick, "1111")
        assertEquals(0L, app.settings.getLockout())
        enterPin(quick, "2222")
        assertTrue(System.currentTimeMillis() - app.settings.getLockout() < 1000)

        // Locked for 30 s: even the right PIN is not tried.
        val requests = server.requestLog().size
        enterPin(quick, "1357")
        runUntilDialogShows(deadline, app.getString(R.string.max_limit_reached))
        assertEquals(requests, server.requestLog().size)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Once the stored time is older than 30 s, the PIN is tried again.
        app.settings.setLockout(System.currentTimeMillis() - 31_000)
        enterPin(quick, "1357")
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
    }

    @Test
    fun expiredTokenIsRefreshedAndAFailedRefreshLogsOut() {
        app.authManager.setPin("1357")
        server.expireTokens(false)
        quickLogin("1357")
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
        // After the login's own calls: the details and the pending push update, a refresh, and
        // whichever of them was refused sent again.
        val log = server.requestLog().let { it.subList(it.indexOf("GET $CUSTOMERS") + 1, it.size) }
        assertTrue(log.toString(), log.contains("POST $TOKENS") && log.count { it != "POST $TOKENS" } >= 3)

        // Once the refresh token has expired too, the session ends at the splash.
        server.expireTokens(true)
        quickLogin("1357")
        val splash = nextIntent()!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(!app.authManager.isLoggedIn())
    }

    @Test
    fun idleSessionExpiresAndTheHourlyTimerIsScheduled() {
        val screen = Robolectric.buildActivity(ForgotPinActivity::class.java).setup()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        assertEquals("com.belbezo.guest.android.timers.background", shadowOf(alarm.operation).savedIntent.action)

        // The last input was 30 minutes and a moment ago.
        BaseActivity::class.java.getDeclaredField("lastActivityTime").apply { isAccessible = true }
            .setLong(screen.get(), System.currentTimeMillis() - 1_800_001)
        screen.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(!app.authManager.isLoggedIn())

        screen.pause().stop()
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun aScreenStoppingAfterTheNextOneStartedKeepsTheSessionTimer() {
        // The next screen starts before the one it covers stops.
        val first = Robolectric.buildActivity(ForgotPinActivity::class.java).setup()
        Robolectric.buildActivity(ForgotPinActivity::class.java).setup()
        first.pause().stop()
        assertNotNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }
}
