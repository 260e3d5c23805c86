package com.belbezo.guest.android.ui.myaccount

import account.ui.BadgeDetailDialogFragment
import account.ui.MyBadgesFragment
import android.Manifest
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChangePasswordFragmentComponent
import app.binding.ChipFilterBinding2
import app.binding.FormBinding
import app.binding.FormFieldsBinding
import app.binding.FormInputBinding
import app.binding.FormTextInputBinding
import app.binding.ListOptionsBinding
import app.binding.MyBadgesBinding
import app.binding.PinPadBinding
import app.binding.RegistrationFormBinding
import app.binding.SearchFormBinding
import app.binding.SettingsSwitchBinding
import app.binding.StepViewBinding
import app.binding.TabViewPagerBinding
import app.binding.TabsPagerBinding
import app.binding.ToolbarBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.press
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.shownTexts
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.belbezo.guest.android.ui.login.OneTimePasswordActivity
import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment
import com.belbezo.guest.android.ui.myaccount.profile.ProfileItemAdapter
import com.belbezo.guest.android.ui.onboarding.PrefOptionSelectFragment
import com.belbezo.guest.android.ui.onboarding.PrefPinSetupFragment
import com.belbezo.guest.android.ui.splash.SplashActivity
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile tab's jobs, from the signed-in dashboard, against the stand-in. */
class ProfileTest : StandInServerTest() {

    /**
     * This is assigned only by openProfile, so every test and helper that uses it must call
     * openProfile first, or the lateinit read throws.
     */
    private lateinit var dashboard: DashboardActivity
    /**
     * The nav controller of the profile tab's graph, used to check which destination is current
     * after going back or after a refusal.
     */
    private lateinit var nav: NavController
    /**
     * Request-log entries read as the method followed by a path, so this prefix is matched inside
     * strings such as GET followed by this path and /gamification.
     */
    private val CUSTOMERS = "eygm-gcus/so/eygm-gcus/rs/v1.0/customers"

    /**
     * Granted before every test, so sign-in never stops at a system permission prompt.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Signs member 500100001 in (the start-up sync first when the screen reads its lists) and opens the profile tab. */
    private fun openProfile(sync: Boolean = false) {
        if (sync) runStartupSync()
        logIn("Falcon#2026")
        // nextIntent()!! fails here if the login did not start the dashboard; building from that
        // intent keeps the extras login passed.
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()!!).setup().get()
        dashboard.findViewById<View>(R.id.profile_tab).performClick()
        // The tab switch completes through the looper, so the fragment only has a view after it
        // runs.
        waitFor { find(ProfileFragment::class.java)?.view != null }
        // The controller is looked up from the profile fragment, which finds the nav host that
        // holds it.
        nav = NavHostFragment.findNavController(find(ProfileFragment::class.java)!!)
    }

    private fun logIn(password: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
    }

    /**
     * By default the search uses the dashboard's support manager, so dashboard must already be
     * set; a screen that is not yet found gives null.
     */
    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    private fun texts(v: View) = shownTexts(v)

    /** Scrolls the profile menu to the row showing this text and taps it. */
    private fun tapMenu(menu: Int) {
        // The menu is the RecyclerView inside the profile fragment's own view.
        val list = find(ProfileFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The menu items arrive asynchronously, so the code waits until the adapter has at least
        // one item.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val items = list.adapter as ProfileItemAdapter
        // first throws NoSuchElementException if no item has this name. The scroll is needed
        // because RecyclerView only holds views for rows that are laid out.
        list.scrollToPosition((0 until items.itemCount).first { items.getItem(it).itemName == app.getString(menu) })
        // The row is searched among the laid-out children by its title text, since a child's index
        // does not match its adapter position after a scroll.
        fun row(): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == app.getString(menu) }
        // The scroll takes effect on the next layout pass, so the code waits for the row to
        // appear.
        waitFor { row() != null }
        // The click goes to the inner row view, which carries the click handler, not to the item's
        // root.
        row()!!.findViewById<View>(R.id.row).performClick()
    }

    /** Taps the profile menu row showing this text and waits for the screen it opens. */
    private fun <T : Fragment> open(menu: Int, screen: Class<T>): T {
        tapMenu(menu)
        // The navigation runs through the looper, so the screen has a view only afterwards.
        waitFor { find(screen)?.view != null }
        return find(screen)!!
    }

    /**
     * Shows a tab's page as a tab tap does, less the slide: the host's animation clock does not
     * move a pager's smooth scroll, so the page is set at once (as the screens' own tab switch does).
     */
    private fun showPage(pager: androidx.viewpager2.widget.ViewPager2, page: Int) = pager.setCurrentItem(page, false)

    /** The member picks this entry of a drop-down field, once the field offers it. */
    private fun pick(field: TextInputLayout, value: String) {
        // The cast fails unless the field's edit text is an AutoCompleteTextView.
        val list = field.editText as AutoCompleteTextView
        // This gives the position of the first entry whose text equals the value, or null while
        // the adapter is missing or does not yet offer it.
        fun at() = list.adapter?.let { a -> (0 until a.count).firstOrNull { a.getItem(it).toString() == value } }
        // The open list shows every entry, whatever the field's text filtered before.
        waitFor { list.adapter != null }
        (list.adapter as android.widget.Filterable).getFilter().filter(null)
        // Entries can arrive later, such as states fetched after a country pick, so the code waits
        // until this one is offered.
        waitFor { at() != null }
        // Passing false sets the text without starting another filter pass over the list.
        list.setText(value, false)
        // The item listener is called directly, as a tap would call it: a throwaway ListView on
        // the same adapter acts as parent, with a null view and an id of 0.
        list.onItemClickListener.onItemClick(ListView(dashboard).apply { adapter = list.adapter }, null, at()!!, 0)
    }

    /** Runs the main looper until done() holds, failing at the deadline. */
    private fun waitFor(done: () -> Boolean) {
        // The looper runs until done() holds or the deadline passes.
        runMainLooper(deadline, done)
        // The condition is checked again after the run, so reaching the deadline becomes a failure
        // with this message rather than a silent return.
        assertTrue("not reached before the deadline", done())
    }

    /** The member takes this long before the next step (main-looper time). */
    private fun pause(ms: Long) = runMainLooper(SystemClock.uptimeMillis() + ms)

    /**
     * This returns one section of the member's record as the server stores it, so tests compare
     * what was actually saved, not what the form shows.
     */
    private fun details(section: String) = server.customerDetails("500100001").getAsJsonObject(section)

    @Test
    fun theMenuOpensEachSection() {
        openProfile()
        // Each pair links a menu text to the screen it must open; the loop opens and leaves each
        // one in turn from the same dashboard.
        for ((menu, screen) in listOf(
            R.string.profile_info to PersonalInfoFragment::class.java,
            R.string.profile_change_pw to ChangePasswordFragment::class.java,
            R.string.profile_coffects to ProfilePreferencesFragment::class.java,
            R.string.profile_regular to PassengerInformationFragment::class.java,
            R.string.profile_membership to GamificationFragment::class.java,
            R.string.profile_fm to FamilyMembershipFragment::class.java,
            R.string.profile_login_options to LoginOptionPasswordFragment::class.java)) {
            open(menu, screen)
            // Back (nothing edited) returns to the menu.
            dashboard.onBackPressed()
            waitFor { find(ProfileFragment::class.java)?.view != null }
            // The screen's name is the assertion message, so a failure names the pair that did not
            // return to the menu.
            assertEquals(screen.simpleName, R.id.profileFragment, nav.currentDestination?.id)
        }
    }

    @Test
    fun aNewEmailIsConfirmedWithTheCodeSentAndTheDetailsRefresh() {
        // The sync is needed here because the form fills its title, dial code and language from
        // stored metadata.
        openProfile(sync = true)
        open(R.string.profile_info, PersonalInfoFragment::class.java)
        // The contact page is the one the pager shows on opening, with no showPage call; the
        // address and alternate pages are pages 1 and 2 below.
        waitFor { find(ProfileContactFragment::class.java)?.view != null }
        val form = FormFieldsBinding.bind(find(ProfileContactFragment::class.java)!!.requireView())
        // The stored contact, with title, dial code and language from the stored metadata.
        waitFor { form.birthdateLayout.editText!!.text.toString() == "+971" && form.notesLayout.editText!!.text.toString() == "Ms" }
        // The field behind cityLayout holds the stored email address.
        assertEquals("layla.haddad@example.com", form.cityLayout.editText!!.text.toString())
        pause(1000)
        form.cityLayout.editText!!.setText("layla.h@example.org")
        // Editing the email enables the save control (errorText).
        assertTrue(form.errorText.isEnabled)
        form.errorText.performClick()

        // The server wants the code it sent; the code screen hands it back.
        val codeScreen = nextIntent()!!
        // Saving does not store the email; instead it starts the code screen in the my_profile
        // mode.
        assertEquals(OneTimePasswordActivity::class.java.name, codeScreen.component?.className)
        assertEquals("my_profile", codeScreen.getStringExtra("mode"))
        val sent = server.outbox("500100001").last()
        assertTrue(sent.matches(Regex("otp \\d{5}")))
        // The server still holds the old address, because the change waits for the code.
        assertEquals("layla.haddad@example.com", details("personalInfoContact")["emailAddress"].asString)
        val otp = Robolectric.buildActivity(OneTimePasswordActivity::class.java, codeScreen).setup().get()
        otp.findViewById<com.chaos.view.PinView>(R.id.pinView).setText(sent.removePrefix("otp "))
        otp.findViewById<View>(R.id.submit_button).performClick()
        // A right code finishes the code screen with a result instead of starting another screen.
        assertTrue(otp.isFinishing)
        // The code screen's result is handed back to the dashboard, as the system would do on
        // return; without this, the dashboard never sees the confirmation and nothing refreshes.
        shadowOf(dashboard).receiveResult(codeScreen, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)

        // The cached details change only after the refresh that follows confirmation, so the code
        // waits for the new address there.
        waitFor { app.me.customerDetailsResponse?.personalInfoContact?.emailAddress == "layla.h@example.org" }
        assertEquals("layla.h@example.org", details("personalInfoContact")["emailAddress"].asString)
        // The outbox's last message shows the code was used up by the confirmation.
        assertEquals("otp used", server.outbox("500100001").last())
        assertEquals("layla.h@example.org", form.cityLayout.editText!!.text.toString())
        runUntilDialogShows(deadline, "Your contact details have been saved.")
        assertTrue(latestDialogTexts().contains("Your contact details have been saved."))
    }

    @Test
    fun homeAddressTakesCountriesFromTheStoreAndStatesFromTheServer() {
        openProfile(sync = true)
        val info = TabsPagerBinding.bind(open(R.string.profile_info, PersonalInfoFragment::class.java).requireView())
        // Page 1 is set without a slide; see showPage.
        showPage(info.pager, 1)
        waitFor { find(ProfileAddressFragment::class.java)?.view != null }
        val form = RegistrationFormBinding.bind(find(ProfileAddressFragment::class.java)!!.requireView())
        // The stored address: its country, then that country's states from the server.
        waitFor { form.spState.editText!!.text.toString() == "Abu Dhabi" }
        assertEquals("United Arab Emirates", form.spCountry.editText!!.text.toString())

        // Picking a country fetches that country's states, so the state pick below waits until
        // Scotland is offered.
        pick(form.spCountry, "United Kingdom")
        pick(form.spState, "Scotland")
        form.etAddress.editText!!.setText("2 Harbour Lane")
        form.etCity.editText!!.setText("Leith")
        form.etPostalCode.editText!!.setText("EH6 6AA")
        assertTrue(form.errorText.isEnabled)
        form.errorText.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.my_profile_your_personal_information_has_been_updated))

        // The log shows the states were asked for by country code.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/dictionaries/GB/states"))
        val stored = details("personalInfoContactAddress")
        // The four stored fields are read in order and compared as one list, so a failure shows
        // all of them together.
        assertEquals(listOf("GB", "SCT", "Leith", "EH6 6AA"),
            listOf("countryOfResidenceCode", "stateCode", "city", "postalOrZipCode").map { stored[it].asString })
        // The cached details carry the state as its code, not its name.
        assertEquals("SCT", app.me.customerDetailsResponse!!.personalInfoContactAddress!!.stateCode)
    }

    @Test
    fun alternateContactIsStoredAndTheDetailsRefresh() {
        openProfile(sync = true)
        val info = TabsPagerBinding.bind(open(R.string.profile_info, PersonalInfoFragment::class.java).requireView())
        // Page 2 holds the alternate contact.
        showPage(info.pager, 2)
        waitFor { find(ProfileAlternateFragment::class.java)?.view != null }
        val form = SearchFormBinding.bind(find(ProfileAlternateFragment::class.java)!!.requireView())
        // The stored contact, with the relationship from the stored metadata.
        waitFor { form.submitLayout.editText!!.text.toString() == "Spouse" }
        // submitLayout holds the relationship and phoneLayout holds the first name.
        assertEquals(listOf("Spouse", "Yusuf"), listOf(form.submitLayout, form.phoneLayout).map { it.editText!!.text.toString() })

        // The member picks the name of a relationship, and the server stores its code, checked
        // below.
        pick(form.submitLayout, "Parent")
        form.phoneLayout.editText!!.setText("Samir")
        assertTrue(form.messageText.isEnabled)
        form.messageText.performClick()
        waitFor { app.me.customerDetailsResponse?.personalInfoContactAlternate?.firstName == "Samir" }
        runUntilDialogShows(deadline, "Your alternate contact has been saved.")
        assertTrue(latestDialogTexts().contains("Your alternate contact has been saved."))

        val stored = details("personalInfoContactAlternate")
        assertEquals("Samir", stored["firstName"].asString)
        assertEquals("PARENT", stored["relationshipCode"].asString)
        // The phone number was not edited, and it is still saved with the rest.
        assertEquals("509876543", stored["phoneNumber"].asString)
    }

    @Test
    fun passwordChangeIsCheckedByTheServerAndTheNewOneSignsIn() {
        openProfile()
        val form = FormBinding.bind(open(R.string.profile_change_pw, ChangePasswordFragment::class.java).requireView())
        form.etCurrentPassword.editText!!.setText("Falcon#2026")
        form.etNewPassword.editText!!.setText("Oasis#2031")
        form.etConfirmPassword.editText!!.setText("Oasis#2031")
        // The save control (fifthLabel) is enabled once all three password fields are filled.
        assertTrue(form.fifthLabel.isEnabled)
        form.fifthLabel.performClick()
        // The success dialog appears only after the server has accepted the change.
        runUntilDialogShows(deadline, app.getString(R.string.text_label_message_change_password_success))
        // Both went encrypted with a key fetched for the change.
        assertTrue(server.requestLog().containsAll(listOf("GET eygm-auth/so/eygm-auth/rs/v1.0/publicKeys", "PUT eygm-auth/so/eygm-auth/rs/v1.0/passwords")))
        clickDialogText(app.getString(R.string.text_button_ok))

        // A fresh login screen with the new password proves the server now holds it.
        logIn("Oasis#2031")
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
    }

    @Test
    fun communicationPreferencesAreStoredAndTheDetailsRefresh() {
        openProfile(sync = true)
        open(R.string.profile_coffects, ProfilePreferencesFragment::class.java)
        waitFor { find(MarketingPreferencesFragment::class.java)?.view != null }
        val form = ListOptionsBinding.bind(find(MarketingPreferencesFragment::class.java)!!.requireView())
        // WhatsApp is on with no number of its own: the mobile number goes with its stored dial code.
        waitFor { form.tvWhatsAppNumber.text.toString() == "Messages go to 971501234567. Edit" }
        // SMS was off; the member turns it on.
        assertFalse(form.checkBox9.isChecked)
        // The save control (textView2) stays off until a preference changes.
        assertFalse(form.textView2.isEnabled)
        form.checkBox9.isChecked = true
        assertTrue(form.textView2.isEnabled)
        form.textView2.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.my_account_preferences_success_message))

        // The server now stores SMS as on.
        assertTrue(details("marketingPreferences")["sms"].asBoolean)
        assertTrue(app.me.customerDetailsResponse!!.marketingPreferences!!.sms)
        // After the save, the form again matches what is stored, so the control turns off.
        assertFalse(form.textView2.isEnabled)
    }

    @Test
    fun additionalPreferencesStoreTheHolidayMonthPicked() {
        openProfile(sync = true)
        val pager = TabViewPagerBinding.bind(open(R.string.profile_coffects, ProfilePreferencesFragment::class.java).requireView())
        // Page 1 of the preferences pager holds the additional preferences.
        showPage(pager.viewPager, 1)
        waitFor { find(AdditionalPreferencesFragment::class.java)?.view != null }
        // Tapping the month field opens the picker, which is a separate fragment.
        ChangePasswordFragmentComponent.bind(find(AdditionalPreferencesFragment::class.java)!!.requireView()).monthLayout.performClick()

        // The month picker lists the stored holiday months.
        waitFor { find(PrefOptionSelectFragment::class.java)?.view?.let { texts(it).contains("April") } == true }
        val picker = ChipFilterBinding2.bind(find(PrefOptionSelectFragment::class.java)!!.requireView())
        (0 until picker.chipGroup.childCount).map { picker.chipGroup.getChildAt(it) as Chip }.first { it.text == "April" }.isChecked = true
        // textTwo confirms the choice and returns to the form.
        picker.textTwo.performClick()

        // The chosen month must show on the form before it can be saved.
        waitFor { find(AdditionalPreferencesFragment::class.java)?.view?.let { texts(it).contains("April") } == true }
        val form = ChangePasswordFragmentComponent.bind(find(AdditionalPreferencesFragment::class.java)!!.requireView())
        assertTrue(form.saveButton.isEnabled)
        form.saveButton.performClick()
        // The month is stored as a three-letter code, not as the name the picker shows.
        waitFor { app.me.customerDetailsResponse?.additionalDetail?.month == "APR" }
        assertEquals("APR", details("additionalDetail")["month"].asString)
    }

    @Test
    fun passengerInformationIsStoredWithAFuturePassportExpiry() {
        openProfile(sync = true)
        val form = FormInputBinding.bind(open(R.string.profile_regular, PassengerInformationFragment::class.java).requireView())
        // The stored nationality, from the stored metadata.
        waitFor { form.fourthInputLayout.editText!!.text.toString() == "Emirati" }
        // The stored passport number is shown before editing.
        assertEquals("P7263540", form.secondInputLayout.editText!!.text.toString())

        form.secondInputLayout.editText!!.setText("P9100482")
        // Tapping the expiry field opens a DatePickerDialog, which is read back as the latest
        // dialog.
        form.firstInputLayout.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 5 is the sixth month; this matches the -06- in the
        // stored value checked below.
        date.updateDate(2031, 5, 15)
        // The positive-button click applies the date as tapping OK would.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE)
        assertTrue(form.secondLabel.isEnabled)
        form.secondLabel.performClick()
        waitFor { app.me.customerDetailsResponse?.passengerInformation?.passportNumber == "P9100482" }
        runUntilDialogShows(deadline, "Your passenger information has been saved.")
        assertTrue(latestDialogTexts().contains("Your passenger information has been saved."))

        val stored = details("passengerInformation")
        assertEquals("P9100482", stored["passportNumber"].asString)
        // Only the start is compared, because the stored value may carry a time after the date.
        assertTrue(stored["passportExpireDate"].asString.startsWith("2031-06-15"))
        // The refreshed details carry the date back.
        assertTrue(app.me.customerDetailsResponse!!.passengerInformation!!.passportExpireDate != null)
    }

    @Test
    fun pinLoginIsSetAfterThePasswordCheckAndTurningItOffClearsIt() {
        openProfile()
        val check = FormTextInputBinding.bind(open(R.string.profile_login_options, LoginOptionPasswordFragment::class.java).requireView())
        check.textInputLayout.editText!!.setText("Falcon#2026")
        // The password is checked by the server before the options open.
        check.label.performClick()
        waitFor { find(AccountLoginOptionsFragment::class.java)?.view != null }
        assertTrue(server.requestLog().contains("POST eygm-auth/so/eygm-auth/rs/v1.0/passwords/validationRequest"))

        // The host has no fingerprint enrolled: only the PIN is offered.
        var options = SettingsSwitchBinding.bind(find(AccountLoginOptionsFragment::class.java)!!.requireView())
        // Without an enrolled fingerprint, its switch is gone, leaving only the PIN switch.
        assertEquals(View.GONE, options.fingerprint.visibility)
        assertFalse(options.pinLogin.isChecked)
        // Turning the switch on opens PIN setup rather than setting anything at once.
        options.pinLogin.isChecked = true
        waitFor { find(PrefPinSetupFragment::class.java)?.view != null }
        val pad = PinPadBinding.bind(find(PrefPinSetupFragment::class.java)!!.requireView())
        press(pad.keyPad, "2468")
        // The title acts as the next step; the PIN is entered once and then again to confirm.
        pad.title.performClick()
        press(pad.keyPad, "2468")
        pad.title.performClick()
        // A confirmed PIN returns to the options screen.
        waitFor { find(AccountLoginOptionsFragment::class.java)?.view != null }
        assertTrue(app.authManager.isPinSet())
        // The binding is made again because the options screen is back in view, so its switch is
        // read from the view now shown.
        options = SettingsSwitchBinding.bind(find(AccountLoginOptionsFragment::class.java)!!.requireView())
        assertTrue(options.pinLogin.isChecked)

        // Turning the switch off first asks for confirmation; the PIN is cleared only once OK is
        // tapped.
        options.pinLogin.isChecked = false
        runUntilDialogShows(deadline, app.getString(R.string.pin_setup_warning))
        clickDialogText(app.getString(R.string.ok))
        assertFalse(app.authManager.isPinSet())
        assertFalse(options.pinLogin.isChecked)
    }

    @Test
    fun aBadgeOpensItsLevels() {
        openProfile()
        open(R.string.profile_membership, GamificationFragment::class.java)
        waitFor { find(MyBadgesFragment::class.java)?.view != null }
        val grid = MyBadgesBinding.bind(find(MyBadgesFragment::class.java)!!.requireView()).badgesRecycler
        // The badges load from the server, so the code waits until the grid shows both.
        waitFor { grid.childCount == 2 }
        assertTrue(server.requestLog().contains("GET $CUSTOMERS/gamification"))
        assertEquals(listOf("Frequent flyer", "Explorer"), (0 until 2).map { grid.getChildAt(it).findViewById<TextView>(R.id.badgeTextView).text.toString() })

        val badges = find(MyBadgesFragment::class.java)!!
        fun badgeDialog(index: Int): BadgeDetailDialogFragment {
            grid.getChildAt(index).performClick()
            // The detail dialog is a child fragment of the badges screen, found by tag, and it has
            // a view only after the looper runs.
            waitFor { (badges.childFragmentManager.findFragmentByTag("MyBadgesDialogFragment") as? BadgeDetailDialogFragment)?.view != null }
            return badges.childFragmentManager.findFragmentByTag("MyBadgesDialogFragment") as BadgeDetailDialogFragment
        }
        val flyer = badgeDialog(0)
        // The dialog shows the badge's name, count, trips text, the three levels and the goal.
        assertTrue(texts(flyer.requireView()).containsAll(listOf("Frequent flyer", "6", "6 trips this year", "Bronze", "Silver", "Gold", "10 badges")))
        // Six badges, two past Silver's four on the way to Gold's ten: a third of the step.
        assertEquals(33, StepViewBinding.bind(flyer.requireView()).stepView.percentage)
        // dismissNow removes the dialog at once, so the next lookup by the same tag finds the next
        // badge's dialog rather than this one.
        flyer.dismissNow()
        // Explorer is under way with no partner yet, below its one level of 3.
        assertTrue(texts(badgeDialog(1).requireView()).containsAll(listOf("Explorer", "Earn miles with three different partners.")))
    }

    @Test
    fun familyMembershipOpensTheBrowserOnTheMembershipPage() {
        openProfile()
        // Tapping the title opens an ACTION_VIEW intent instead of a screen inside the app.
        ToolbarBinding.bind(open(R.string.profile_fm, FamilyMembershipFragment::class.java).requireView()).titleText.performClick()
        val browser = nextIntent()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.airline.example/en-ae/loyalty/profile?flow=miles-familymembership" +
            "&WDS_MOBILEAPP_DEVICE=EYGMOBILEAPP&WDS_MOBILEAPP_OS=ANDROID", browser.dataString)
    }

    @Test
    fun logOutClearsTheSessionNotificationsAndTrayThenRestartsAtTheSplash() {
        openProfile()
        // The local notification and the tray notification share an id, so both are clearly the
        // ones logout must clear.
        app.databaseHelper.saveNotification(Notification().apply { id = "71"; title = "Miles posted"; isStatus = true; createdDate = java.util.Date() })
        val tray = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        tray.notify(71, NotificationCompat.Builder(app, "general").setSmallIcon(R.drawable.ic_alert).setContentTitle("Miles posted").build())

        // Logout is a row in the same menu and asks for confirmation first.
        tapMenu(R.string.logout)
        runUntilDialogShows(deadline, app.getString(R.string.logout_alert_message))
        clickDialogText(app.getString(R.string.ok))

        // Both tokens are left as empty strings, not null.
        assertEquals("", app.authManager.getAccessToken())
        assertEquals("", app.authManager.getRefreshToken())
        assertNull(app.databaseHelper.getNotification("71"))
        assertTrue(shadowOf(tray).allNotifications.isEmpty())
        val splash = nextIntent()!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK, so no signed-in screen stays behind
        // it.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    // ---- Rules and error paths the jobs rest on ----

    @Test
    fun anEmptiedEmailIsRefusedOnTheFormAndNothingIsSent() {
        openProfile(sync = true)
        open(R.string.profile_info, PersonalInfoFragment::class.java)
        waitFor { find(ProfileContactFragment::class.java)?.view != null }
        val form = FormFieldsBinding.bind(find(ProfileContactFragment::class.java)!!.requireView())
        // The code waits until the stored email and dial code have loaded, so emptying the email
        // is a real change.
        waitFor { form.cityLayout.editText!!.text.isNotEmpty() && form.birthdateLayout.editText!!.text.isNotEmpty() }
        pause(1000)
        form.cityLayout.editText!!.setText("")
        form.errorText.performClick()
        // The required-field error is set on the email field itself.
        assertEquals("This field is required", form.cityLayout.error?.toString())
        // With no PATCH in the log, the save never reached the server.
        assertFalse(server.requestLog().any { it.startsWith("PATCH") })
        // No code was sent either, since there was no new address to confirm.
        assertTrue(server.outbox("500100001").isEmpty())
    }

    @Test
    fun aCountryWithoutStatesIsSavedWithoutOne() {
        openProfile(sync = true)
        showPage(TabsPagerBinding.bind(open(R.string.profile_info, PersonalInfoFragment::class.java).requireView()).pager, 1)
        waitFor { find(ProfileAddressFragment::class.java)?.view != null }
        val form = RegistrationFormBinding.bind(find(ProfileAddressFragment::class.java)!!.requireView())
        waitFor { form.spState.editText!!.text.toString() == "Abu Dhabi" }
        // The server has no states for India: the state field is cleared and turned off.
        pick(form.spCountry, "India")
        // With no states for the country, the state field is disabled and emptied.
        waitFor { !form.spState.isEnabled }
        assertEquals("", form.spState.editText!!.text.toString())
        form.etCity.editText!!.setText("Kochi")
        // An emptied postal code is refused on the form, and nothing is sent.
        form.etPostalCode.editText!!.setText("")
        form.errorText.performClick()
        // The form refuses the save before any request is made.
        assertEquals("This field is required", form.etPostalCode.error?.toString())
        assertFalse(server.requestLog().any { it.startsWith("PATCH") })
        // Once the postal code is filled, the same save goes through.
        form.etPostalCode.editText!!.setText("682001")
        form.errorText.performClick()
        waitFor { app.me.customerDetailsResponse?.personalInfoContactAddress?.countryOfResidenceCode == "IN" }
        // The state is stored as an empty string, not left out.
        assertEquals(listOf("", "682001"), listOf("stateCode", "postalOrZipCode").map { details("personalInfoContactAddress")[it].asString })
    }

    @Test
    fun aWrongOldPasswordIsRefusedByTheServerAndTheFormCleared() {
        openProfile()
        val form = FormBinding.bind(open(R.string.profile_change_pw, ChangePasswordFragment::class.java).requireView())
        // This password is not the member's real one.
        form.etCurrentPassword.editText!!.setText("Falcon#2099")
        form.etNewPassword.editText!!.setText("Oasis#2031")
        form.etConfirmPassword.editText!!.setText("Oasis#2031")
        form.fifthLabel.performClick()
        // The close button belongs to the server's refusal dialog.
        runUntilDialogShows(deadline, app.getString(R.string.text_button_close))
        // The PUT in the log shows the refusal came from the server, not from the form.
        assertTrue(server.requestLog().contains("PUT eygm-auth/so/eygm-auth/rs/v1.0/passwords"))
        clickDialogText(app.getString(R.string.text_button_close))
        // Closing the dialog empties all three fields.
        assertEquals(listOf("", "", ""), listOf(form.etCurrentPassword, form.etNewPassword, form.etConfirmPassword).map { it.editText!!.text.toString() })
        // The password is unchanged: the old one still signs in.
        logIn("Falcon#2026")
        assertEquals(DashboardActivity::class.java.name, nextIntent()?.component?.className)
    }

    @Test
    fun aWrongPasswordKeepsTheLoginOptionsClosed() {
        openProfile()
        val check = FormTextInputBinding.bind(open(R.string.profile_login_options, LoginOptionPasswordFragment::class.java).requireView())
        check.textInputLayout.editText!!.setText("Falcon#2099")
        check.label.performClick()
        // The server's refusal is shown; dismissing it clears the field for another try.
        runUntilDialogShows(deadline, "Sign-in failed")
        // Dismissing the dialog directly, not through a button, must still clear the field.
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { check.textInputLayout.editText!!.text.isEmpty() }
        // The flow stays on the password check; the options screen never opens.
        assertEquals(R.id.loginOptionPasswordFragment, nav.currentDestination?.id)
        // Still signed in: a wrong password is not an expired session.
        assertTrue(app.authManager.isLoggedIn())
    }

    @Test
    fun aWrongPasswordAfterAPassedCheckIsStillRefused() {
        openProfile()
        var check = FormTextInputBinding.bind(open(R.string.profile_login_options, LoginOptionPasswordFragment::class.java).requireView())
        check.textInputLayout.editText!!.setText("Falcon#2026")
        check.label.performClick()
        waitFor { find(AccountLoginOptionsFragment::class.java)?.view != null }
        // Back to the menu; the earlier check has passed in this same dashboard.
        dashboard.onBackPressed()
        waitFor { find(ProfileFragment::class.java)?.view != null }
        // Opened again in the same dashboard, the check asks the server afresh.
        check = FormTextInputBinding.bind(open(R.string.profile_login_options, LoginOptionPasswordFragment::class.java).requireView())
        check.textInputLayout.editText!!.setText("Falcon#2099")
        check.label.performClick()
        runUntilDialogShows(deadline, "Sign-in failed")
        // A passed check does not carry over to a later attempt; this one stays on the password
        // screen.
        assertEquals(R.id.loginOptionPasswordFragment, nav.currentDestination?.id)
        assertTrue(latestDialogTexts().contains("Sign-in failed"))
    }

    @Test
    fun aPassportExpiryInThePastIsRefusedOnTheForm() {
        openProfile(sync = true)
        val form = FormInputBinding.bind(open(R.string.profile_regular, PassengerInformationFragment::class.java).requireView())
        waitFor { form.fourthInputLayout.editText!!.text.toString() == "Emirati" }
        form.secondInputLayout.editText!!.setText("P9100482")
        form.firstInputLayout.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 0 is the first month, and this year lies before the test clock, so the date has
        // passed.
        date.updateDate(2020, 0, 31)
        date.onClick(date, DialogInterface.BUTTON_POSITIVE)
        form.secondLabel.performClick()
        // The error is set on the expiry field, and the save is refused on the form.
        assertEquals("The passport must not have expired", form.firstInputLayout.error?.toString())
        // No PATCH was sent, so the refusal happened before any request.
        assertFalse(server.requestLog().any { it.startsWith("PATCH") })
    }
}
