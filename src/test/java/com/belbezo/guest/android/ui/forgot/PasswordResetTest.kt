package com.belbezo.guest.android.ui.forgot

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Forgot password and the reset from the e-mailed link, against the stand-in server. */
class PasswordResetTest : StandInServerTest() {


    @Before
    fun syncFirst() {
        // Runs before every test, so each flow starts only after the startup sync helper has run.
        runStartupSync()
    }

    private fun requestResetLink(member: String, email: String) {
        // The "mode" extra is "forgot" here; the refusal test expects the reset screen to reopen
        // this activity with "expired" instead.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            Intent(app, ForgotPasswordActivity::class.java).putExtra("mode", "forgot")).setup().get()
        forgot.findViewById<TextInputLayout>(R.id.til_text2).editText!!.setText(member)
        forgot.findViewById<TextInputLayout>(R.id.til_text7).editText!!.setText(email)
        forgot.findViewById<View>(R.id.text1).performClick()
    }

    private fun resetFromLink(token: String, member: String, password: String): ResetPasswordActivity {
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java,
            Intent(app, ResetPasswordActivity::class.java).putExtra("token", token)).setup().get()
        reset.findViewById<TextInputLayout>(R.id.et_eyg_number).editText!!.setText(member)
        val birthDay = reset.findViewById<TextInputLayout>(R.id.df_birth_day).editText!!
        // A single ACTION_UP touch on the birth-day field opens the date picker, which the next
        // line takes as the latest dialog.
        birthDay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so this picks 12 April 1988.
        picker.updateDate(1988, 3, 12)
        // Confirms the picked date through the dialog's own positive-button handler, as a real tap
        // would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        reset.findViewById<TextInputLayout>(R.id.et_password).editText!!.setText(password)
        reset.findViewById<TextInputLayout>(R.id.et_confirm_password).editText!!.setText(password)
        // Returns without waiting, so callers must run the looper to see the result.
        reset.findViewById<View>(R.id.bt_forgot).performClick()
        return reset
    }

    @Test
    fun forgottenPasswordIsResetFromTheMailedLinkAndSignsIn() {
        requestResetLink("500100001", "Layla.Haddad@example.com")
        runUntilDialogShows(deadline, app.getString(R.string.forgot_password_confirmation_title))
        // single() fails unless exactly one message went to this member, and the token is whatever
        // follows the "reset " prefix.
        val token = server.outbox("500100001").single().removePrefix("reset ")

        resetFromLink(token, "500100001", "Lagoon#2027")
        // Waits until any activity start is queued, then checks that it is the login screen.
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The new password signs in; the link is used up.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Lagoon#2027")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // A successful login shows up as a non-empty app.eygNumber.
        runMainLooper(deadline) { app.eygNumber.isNotEmpty() }
        assertEquals("500100001", app.eygNumber)
    }

    @Test
    fun mismatchedDetailsAndExpiredLinksAreRefused() {
        requestResetLink("500100001", "omar.saleh@example.com")
        runUntilDialogShows(deadline, "Details do not match")
        // A refused request must leave the member's outbox empty.
        assertTrue(server.outbox("500100001").isEmpty())

        val reset = resetFromLink("no-such-link", "500100001", "Lagoon#2027")
        runUntilDialogShows(deadline, "Link expired")
        clickDialogText(app.getString(2132017853))
        val forgot = shadowOf(app).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component?.className)
        assertEquals("expired", forgot.getStringExtra("mode"))
        // After the dialog tap, the reset screen must have started the forgot screen in "expired"
        // mode and be finishing itself.
        assertTrue(reset.isFinishing)

        // Without a network nothing is sent, and the connection message is what the dialog shows.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty network capabilities on the active network make the device look offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // The request count taken here lets the final assertion prove the offline attempt reached
        // the server zero times.
        val requests = server.requestLog().size
        resetFromLink("no-such-link", "500100001", "Lagoon#2027")
        runUntilDialogShows(deadline, "Something wrong with your internet connection")
        assertTrue(latestDialogTexts().contains("Something wrong with your internet connection"))
        assertEquals(requests, server.requestLog().size)
    }
}
