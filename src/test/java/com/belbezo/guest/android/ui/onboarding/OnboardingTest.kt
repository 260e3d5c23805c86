/*
 * Walks a member who has not finished onboarding through PreferencesActivity and checks what
 * reaches the server and the app. Before each test the start-up sync runs, a notifications value
 * is stored and member 500100002 signs in. The intent that login produced then starts
 * PreferencesActivity. Screens are destinations of a NavHostFragment: screen returns the current
 * one, runUntilScreen waits for a given type with its view, and tapping the subtitle view moves
 * from month choice through interests to the card list. Results are read from the server's records
 * and from app.me, app.settings and app.authManager.
 */
package com.belbezo.guest.android.ui.onboarding

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.data.model.response.customer_details.CustomerDetailsResponse
import com.belbezo.guest.android.press
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** First-login preferences of a member who has not finished onboarding, against the stand-in. */
class OnboardingTest : StandInServerTest() {

    private lateinit var preferences: PreferencesActivity

    @Before
    fun signInToOnboarding() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The months and interests offered later come from data this sync stores, so it runs
        // before the login.
        runStartupSync()
        // Stored before the login; the value is the number of the member who signs in below,
        // followed by -true.
        app.settings.setNotificationsData("500100002-true")
        // The preferences activity is built from whatever intent the login started, so it receives
        // what the login passes on.
        preferences = Robolectric.buildActivity(PreferencesActivity::class.java, logIn()).setup().get()
    }

    private fun logIn(): android.content.Intent? {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100002")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Harbour*77")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // Null when the click started nothing.
        // monthAndInterestsAreSavedAndTheNextLoginOpensTheDashboard calls logIn a second time to
        // see which activity a repeat login starts.
        return nextIntent()
    }

    /**
     * The NavHostFragment's primary navigation fragment is the destination now shown; the !! fails
     * the test when there is none.
     */
    private fun screen(): Fragment = (preferences.supportFragmentManager
        .findFragmentById(R.id.fragmentHost5FragmentContainer) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * The type check alone is not enough, since a destination can be primary before its view is
     * created, and the chips and clicks need that view.
     */
    private fun runUntilScreen(type: Class<*>) = runMainLooper(deadline) { type.isInstance(screen()) && screen().view != null }

    /**
     * Returns only the direct children of the ChipGroup that are Chips, in their order inside the
     * group.
     */
    private fun chips(id: Int) = screen().requireView().findViewById<ChipGroup>(id).let { group ->
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<Chip>()
    }

    @Test
    fun monthAndInterestsAreSavedAndTheNextLoginOpensTheDashboard() {
        preferences.findViewById<View>(R.id.subtitle).performClick()
        runUntilScreen(PrefOptionSelectFragment::class.java)
        // Months from the database, the stored one (April) checked.
        runMainLooper(deadline) { chips(R.id.chipFilter2ChipGroup).any { it.isChecked } }
        val months = chips(R.id.chipFilter2ChipGroup)
        assertEquals(listOf("January", "April", "July", "October"), months.map { it.text.toString() })
        assertEquals(listOf("April"), months.filter { it.isChecked }.map { it.text.toString() })
        // Picking July here is what the server later holds as the month code "JUL".
        months.first { it.text == "July" }.isChecked = true
        screen().requireView().findViewById<View>(R.id.subtitle).performClick()

        runUntilScreen(PrefDetailsUpdateFragment::class.java)
        // Interests from the stored metadata, the member's stored hobby checked.
        val interests = chips(R.id.chips)
        assertEquals(listOf("Spa retreat"), interests.filter { it.isChecked }.map { it.text.toString() })
        interests.first { it.text == "Food tours" }.isChecked = true
        // The result is checked below through endDate. Only entries with no endDate, or a JSON
        // null one, are counted, so an unticked interest that has been given an end date drops out
        // and the set is just FOOD.
        interests.first { it.text == "Spa retreat" }.isChecked = false
        screen().requireView().findViewById<View>(R.id.subtitle).performClick()

        runUntilScreen(PrefMyCardsFragment::class.java)
        // Read once the card screen shows, that is after the interests screen has moved on.
        val details = server.customerDetails("500100002")
        // isOnbordingComplete is spelled this way in both the server's JSON and
        // CustomerDetailsResponse.
        assertEquals(true, details["isOnbordingComplete"].asBoolean)
        assertEquals("JUL", details.getAsJsonObject("additionalDetail")["month"].asString)
        // The unticked interest has ended: the member's interests are the ones chosen.
        assertEquals(setOf("FOOD"), details.getAsJsonObject("additionalDetail").getAsJsonArray("hobbyList")
            .map { it.asJsonObject }.filter { it["endDate"] == null || it["endDate"].isJsonNull }.map { it["code"].asString }.toSet())
        val device = server.onboardingDevice("500100002")!!
        // The device record must carry the current Firebase Messaging token and the device id the
        // app keeps in its settings.
        assertEquals(FirebaseMessaging.getInstance().token.result, device["registrationId"].asString)
        assertEquals(app.settings.getDeviceId(), device["deviceId"].asString)
        // The refreshed details are the app's now, and the next login goes straight on.
        assertEquals(true, app.me.customerDetailsResponse!!.isOnbordingComplete)
        // The same credentials now lead to DashboardActivity instead of the preferences.
        assertEquals(DashboardActivity::class.java.name, logIn()?.component?.className)
    }

    @Test
    fun pinLoginIsSetUpThroughThePinScreenAndTurnedOffAgain() {
        // The host offers neither fingerprint nor a screen lock: only the PIN switch shows.
        assertEquals(View.GONE, preferences.findViewById<View>(R.id.switchFirst).visibility)
        assertEquals(View.GONE, preferences.findViewById<View>(R.id.switchSecond).visibility)
        // Checking the PIN switch in code fires its listener, which leads to the PIN setup screen.
        preferences.findViewById<android.widget.CompoundButton>(R.id.switchThird).isChecked = true
        runUntilScreen(PrefPinSetupFragment::class.java)
        // The same next key is pressed after each of two entries of "4826": the first entry and
        // its repeat.
        val next = screen().requireView().findViewById<View>(R.id.keyLabel12)
        press(screen().requireView().findViewById(R.id.keyPad), "4826")
        next.performClick()
        press(screen().requireView().findViewById(R.id.keyPad), "4826")
        next.performClick()

        runUntilScreen(PrefLoginOptionsFragment::class.java)
        assertTrue(app.authManager.isPinSet())
        val pinSwitch = screen().requireView().findViewById<android.widget.CompoundButton>(R.id.switchThird)
        assertTrue(pinSwitch.isChecked)
        // Turning it off asks first; confirming clears the PIN.
        pinSwitch.isChecked = false
        // Turning the switch off first raises a confirmation dialog; the PIN stays set until OK is
        // pressed, as the next assertion shows.
        runUntilDialogShows(deadline, app.getString(R.string.pref_login_options_allowable_description))
        assertTrue(app.authManager.isPinSet())
        clickDialogText(app.getString(R.string.ok))
        assertFalse(app.authManager.isPinSet())
        // After confirming, the switch remains off.
        assertFalse(pinSwitch.isChecked)
    }

    @Test
    fun registeredCardsShowAndAddCardOpensTheDashboardInAddCardMode() {
        // Taps through the screens without changing anything, only to reach the card list.
        preferences.findViewById<View>(R.id.subtitle).performClick()
        runUntilScreen(PrefOptionSelectFragment::class.java)
        screen().requireView().findViewById<View>(R.id.subtitle).performClick()
        runUntilScreen(PrefDetailsUpdateFragment::class.java)
        screen().requireView().findViewById<View>(R.id.subtitle).performClick()
        runUntilScreen(PrefMyCardsFragment::class.java)

        val list = screen().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Waits until the list holds a CardListAdapter, since the cards can arrive after the
        // screen is shown.
        runMainLooper(deadline) { list.adapter is com.belbezo.guest.android.ui.cardstore.CardListAdapter }
        val cards = (list.adapter as com.belbezo.guest.android.ui.cardstore.CardListAdapter)
        // getCard(...).toString() gives each card's display text; the member is expected to have
        // exactly one card.
        assertEquals(listOf("Harbour Bank Visa"), (0 until cards.itemCount).map { cards.getCard(it).toString() })
        // progressList2TitleText starts the dashboard rather than another screen here, so the
        // result is read from the next intent and its extra "mode".
        screen().requireView().findViewById<View>(R.id.progressList2TitleText).performClick()
        val dashboard = nextIntent()!!
        assertEquals(DashboardActivity::class.java.name, dashboard.component?.className)
        assertEquals("add_my_card", dashboard.getStringExtra("mode"))
    }

    @Test
    fun aMemberWithNoInterestListGetsThePreferences() {
        // Details whose additional part carries no hobby list at all.
        val details = server.customerDetails("500100002").apply { getAsJsonObject("additionalDetail").remove("hobbyList") }
        // hobbyList is removed from the server's record, and the record is parsed and set on
        // app.me directly, so the new activity starts from details that have no hobby list at all.
        app.me.customerDetailsResponse = Gson().fromJson(details, CustomerDetailsResponse::class.java)
        // On a device an exception no one catches on the main thread ends the app.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects exceptions that reach the main thread's uncaught handler instead of letting
        // them end the run; the finally block puts the previous handler back even if setup throws.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Built without an intent, unlike the activity from the @Before method.
            preferences = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
            // Waits until the view model has produced its items, null meaning not loaded yet.
            runMainLooper(deadline) { preferences.preferencesViewModel.items != null }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // Compares against an empty list of "exception at first frame" strings, so a failure shows
        // where each crash happened.
        assertEquals(emptyList<String>(), crashes.map { "$it at ${it.stackTrace[0]}" })
        assertTrue(preferences.preferencesViewModel.items!!.isNotEmpty())
        // The activity must still be running, with the subtitle view on screen.
        assertTrue(preferences.findViewById<View>(R.id.subtitle).isShown && !preferences.isFinishing)
    }
}
