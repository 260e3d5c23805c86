/*
 * Takes a new member from the mailed activation token through the details form and consents, and
 * checks that the server stored the details and that the member can then log in; it also covers an
 * unknown token and the verified screen. Before each test, the startup sync fills the stored
 * metadata the country list reads, and fine location is granted. Each step waits with
 * runMainLooper on a condition capped at deadline, since the screens load and change
 * asynchronously.
 */
package com.belbezo.guest.android.ui.activation

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.dialcode.picker.DialCodePickerDialog
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Activating a new member's account from the e-mailed link, against the stand-in server. */
class ActivationTest : StandInServerTest() {


    @Before
    fun syncFirst() {
        // The country field's adapter comes from stored metadata, so the sync must finish before
        // any activation screen opens.
        runStartupSync()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The token travels in the "token" extra; setup() carries the activity through create, start
     * and resume.
     */
    private fun openLink(token: String) = Robolectric.buildActivity(AccountActivationActivity::class.java,
        Intent(app, AccountActivationActivity::class.java).putExtra("token", token)).setup().get()

    /**
     * Returns the EditText inside the TextInputLayout; the !! throws if the layout holds none.
     */
    private fun field(activity: AccountActivationActivity, id: Int) = activity.findViewById<TextInputLayout>(id).editText!!

    @Test
    fun newMemberActivatesFromTheLinkAndLogsIn() {
        // Joined earlier; the activation link is in the member's mail.
        val number = "500100005"
        // The newest outbox message is used, with its "activate " prefix removed to leave the
        // token.
        val link = openLink(server.outbox(number).last().removePrefix("activate "))
        runMainLooper(deadline) { link.findViewById<View>(R.id.searchForm2ScrollView).visibility == View.VISIBLE }

        // Country from the stored metadata; its dial code follows.
        val country = field(link, R.id.searchForm2InputLayout6) as AutoCompleteTextView
        runMainLooper(deadline) { country.adapter != null }
        // first throws if no country has code AE, which fails the test before any typing.
        val uae = (0 until country.adapter.count).first { (country.adapter.getItem(it) as Country).code == "AE" }
        // Passing false keeps the text change from filtering and opening the dropdown.
        country.setText(country.adapter.getItem(uae).toString(), false)
        // The listener is called directly; a ListView on the same adapter is passed as parent so
        // it resolves position uae to the same country.
        country.onItemClickListener.onItemClick(ListView(link).apply { adapter = country.adapter }, null, uae, 0)
        runMainLooper(deadline) { field(link, R.id.searchForm2InputLayout7).text.isNotEmpty() }
        assertEquals("+971", field(link, R.id.searchForm2InputLayout7).text.toString())

        // Another dial code from the picker.
        field(link, R.id.searchForm2InputLayout7).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The location task's listener also keeps a lifecycle fragment on the activity.
        val details = link.supportFragmentManager.fragments.first { it is NavHostFragment }.childFragmentManager.fragments.single()
        // Waits until the picker, found by tag in the details fragment's child manager, has laid
        // out at least one row.
        runMainLooper(deadline) { details.childFragmentManager.findFragmentByTag("DialCodeDialogFragment")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
        val picker = details.childFragmentManager.findFragmentByTag("DialCodeDialogFragment") as DialCodePickerDialog
        // false sets the query without submitting it; the typed text alone filters the list.
        picker.requireView().findViewById<SearchView>(R.id.searchInput).setQuery("United Kingdom", false)
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // One row left means the filter matched a single country.
        runMainLooper(deadline) { list.childCount == 1 }
        // Clicking that row puts its dial code in the field, replacing the one the country chose.
        list.getChildAt(0).performClick()
        assertEquals("+44", field(link, R.id.searchForm2InputLayout7).text.toString())

        field(link, R.id.searchForm2InputLayout4).setText("501112233")
        field(link, R.id.searchForm2InputLayout2).setText("Abu Dhabi")
        field(link, R.id.searchForm2InputLayout1).setText("12 Corniche Road")
        field(link, R.id.searchForm2InputLayout5).setText("Sunrise#2030")
        field(link, R.id.searchForm2InputLayout3).setText("Sunrise#2030")
        // Clicking this text view submits the details form and moves on to the consents step.
        link.findViewById<View>(R.id.searchForm2TextView3).performClick()

        // Contact consents, then activate.
        runMainLooper(deadline) { link.findViewById<View>(R.id.checkboxFormTextView) != null }
        link.findViewById<View>(R.id.checkboxFormCheckBox1).performClick()
        link.findViewById<View>(R.id.checkboxFormTextView).performClick()
        // The new member's number, in groups of three.
        runMainLooper(deadline) { link.findViewById<TextView>(R.id.noteText)?.text?.isNotEmpty() == true }
        assertEquals("500 100 005", link.findViewById<TextView>(R.id.noteText).text.toString())
        // Read from the server's stored record, so this checks what was sent, not only what the
        // screen shows.
        assertEquals("501112233", server.customerDetails(number).getAsJsonObject("personalInfoContact")["mobileNumber"].asString)

        link.findViewById<View>(R.id.detailText).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText(number)
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Sunrise#2030")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // eygNumber is set only after a successful login, so waiting on it waits for the login
        // round trip.
        runMainLooper(deadline) { app.eygNumber == number }
        assertEquals(number, app.eygNumber)
    }

    @Test
    fun anUnknownLinkIsRefused() {
        val link = openLink("no-such-link")
        // The test waits until a dialog shows this string, then confirms the dialog holds it.
        runUntilDialogShows(deadline, app.getString(2132018214))
        assertTrue(latestDialogTexts().contains(app.getString(2132018214)))
    }

    @Test
    fun theVerifiedScreenShowsTheMemberAndLeadsToLogin() {
        // The name and number come in as extras; the screen shows them unchanged, as the checks
        // below expect.
        val verified = Robolectric.buildActivity(AccountVerifiedActivity::class.java,
            Intent(app, AccountVerifiedActivity::class.java).putExtra("user_name", "Nadia Karimi").putExtra("eyg_number", "500100005"))
            .setup().get()
        assertEquals("Nadia Karimi", verified.findViewById<TextView>(R.id.itemCardTitleText).text.toString())
        assertEquals("500100005", verified.findViewById<TextView>(R.id.itemCardSubtitleText).text.toString())
        verified.findViewById<View>(R.id.detailText).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
