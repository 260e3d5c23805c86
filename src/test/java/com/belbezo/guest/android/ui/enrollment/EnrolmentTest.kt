/*
 * Walks the enrolment form opened from the login screen's join link. fillInAndJoin picks a title,
 * types the names and email, sets a birth date through the date picker, ticks the checkbox and
 * submits. The tests then read the result from the form and from the test server's customer
 * records, outbox and request log. The start-up sync runs before each test because the title list
 * is filled from stored metadata.
 */
package com.belbezo.guest.android.ui.enrollment

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Joining the programme from the login screen, against the stand-in server. */
class EnrolmentTest : StandInServerTest() {


    @Before
    fun syncFirst() {
        runStartupSync()
    }

    private fun fillInAndJoin(email: String): EnrolmentActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.link4).performClick()
        val join = Robolectric.buildActivity(EnrolmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // Titles come from the stored metadata.
        val title = join.findViewById<AutoCompleteTextView>(R.id.atv_text1)
        // Waits until the drop-down has an adapter; the first call below throws if no entry has
        // the value Ms.
        runMainLooper(deadline) { title.adapter != null }
        // The member picks "Ms" from the drop-down.
        val ms = (0 until title.adapter.count).first { (title.adapter.getItem(it) as Title).value == "Ms" }
        title.setText("Ms", false)
        // setText with false stops the drop-down from filtering on the typed text. The item click
        // listener is then called directly, with a ListView sharing the same adapter as the
        // parent, position ms, no view and id 0.
        title.onItemClickListener.onItemClick(ListView(join).apply { adapter = title.adapter }, null, ms, 0)

        join.findViewById<TextInputLayout>(R.id.til_text2).editText!!.setText("Samira")
        join.findViewById<TextInputLayout>(R.id.til_text3).editText!!.setText("Haddad")
        // A single ACTION_UP touch event on this field is what brings up the date picker, which is
        // then read back as the latest dialog.
        join.findViewById<View>(R.id.et_text1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, so 4 is May: the date saved is 20 May 1995, and the record check
        // expects it to start with 1995-05-20.
        picker.updateDate(1995, 4, 20)
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        join.findViewById<TextInputLayout>(R.id.til_text4).editText!!.setText(email)
        join.findViewById<CheckBox>(R.id.ch_text1).isChecked = true
        join.findViewById<View>(R.id.text5).performClick()
        return join
    }

    @Test
    fun newMemberJoinsAndCanHaveTheActivationLinkSentAgain() {
        val join = fillInAndJoin("samira.haddad@example.com")
        val number = join.findViewById<TextView>(R.id.text8)
        // The member number is written into this field only after the server has answered the join
        // request.
        runMainLooper(deadline) { number.text.isNotEmpty() }
        assertEquals(View.VISIBLE, join.findViewById<View>(R.id.scroll_bottom).visibility)
        val details = server.customerDetails(number.text.toString())
        assertEquals("MS", details.getAsJsonObject("personalInfoContact")["titleCode"].asString)
        assertTrue(details["dob"].asString.startsWith("1995-05-20"))
        // single() fails unless exactly one message went out on joining; the resend below brings
        // the count to two.
        assertTrue(server.outbox(number.text.toString()).single().startsWith("activate "))

        join.findViewById<View>(R.id.text11).performClick()
        runUntilDialogShows(deadline, app.getString(R.string.forgot_password_link_text_success))
        assertEquals(2, server.outbox(number.text.toString()).size)
    }

    @Test
    fun anEmailThatIsAlreadyAMembersAndAnUnderAgeBirthDateAreRefused() {
        // This email already belongs to a member on the server, so joining is refused with a
        // dialog and the result panel stays hidden.
        val join = fillInAndJoin("layla.haddad@example.com")
        runUntilDialogShows(deadline, "Already a member")
        assertTrue(latestDialogTexts().contains("Already a member"))
        assertEquals(View.GONE, join.findViewById<View>(R.id.scroll_bottom).visibility)

        // A birth date a year ago is refused on the form with its own text, and nothing is sent.
        val requests = server.requestLog().size
        join.findViewById<View>(R.id.et_text1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // 1 January of last year makes the member about one year old, under the minimum that the
        // error text names.
        picker.updateDate(java.time.LocalDate.now().year - 1, 0, 1)
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        join.findViewById<View>(R.id.text5).performClick()
        assertEquals("Members must be at least 2 years old", join.findViewById<TextInputLayout>(R.id.til_text1).error?.toString())
        // The request log is the same size as before, so the form refused the date without sending
        // anything.
        assertEquals(requests, server.requestLog().size)
    }
}
