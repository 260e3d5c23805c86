package com.belbezo.guest.android.ui.dashboard

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.shownTexts
import com.belbezo.guest.android.ui.home.HomeFragment
import com.belbezo.guest.android.ui.home.TransactionFilterDialog
import com.belbezo.guest.android.ui.home.TransactionHistoryFragment
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dashboard a signed-in member reaches, and its Home tab, against the stand-in. */
class DashboardTest : StandInServerTest() {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Signs member 500100001 in and opens the dashboard; the start-up sync first when a test needs its data. */
    private fun signIn(sync: Boolean = true) {
        if (sync) runStartupSync()
        signInTo(dashboardIntent = null)
    }

    private fun signInTo(dashboardIntent: android.content.Intent?) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        login.findViewById<View>(R.id.loginBtn).performClick()
        val intent = nextIntent()!!
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, dashboardIntent ?: intent).setup().get()
    }

    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    private fun texts(v: View) = shownTexts(v)

    private fun homeLoaded() = runMainLooper(deadline) {
        find(HomeFragment::class.java)?.view?.let { texts(it).contains("31 Mar 2027") } == true
    }

    @Test
    fun homeShowsTheMembershipCardTierProgressAndLatestTransactions() {
        signIn()
        homeLoaded()
        val home = find(HomeFragment::class.java)!!.requireView()
        val shown = texts(home)
        // The card: salutation from the stored titles, tier, member number in groups, tier expiry.
        assertTrue(shown.containsAll(listOf("Ms Layla Haddad", "Silver", "500 100 001", "31 Mar 2027")))
        // Retaining Silver: the member's miles against the threshold, from the tracker data.
        assertTrue(shown.contains("31,000/50,000"))
        // The tier bar draws the share it is given, not a full bar.
        val bar = home.findViewById<android.widget.ProgressBar>(R.id.tierTotalProgressBar)
        runMainLooper(deadline) { bar.progress > 0 }
        val fill = (bar.progressDrawable as android.graphics.drawable.LayerDrawable).findDrawableByLayerId(android.R.id.progress)
        assertTrue(fill is android.graphics.drawable.ClipDrawable && fill.level == bar.progress * 100)
        // The five newest of the member's ledger.
        val recent = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView3)
        runMainLooper(deadline) { (recent.adapter?.itemCount ?: 0) > 0 }
        assertEquals(5, recent.adapter!!.itemCount)
        assertTrue(server.requestLog().contains("GET eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/ALLACTIVITY"))

        // The newest one's detail dialog.
        runMainLooper(deadline) { recent.childCount > 0 }
        recent.getChildAt(0).performClick()
        val homeFragment = find(HomeFragment::class.java)!!
        runMainLooper(deadline) { homeFragment.childFragmentManager.findFragmentByTag("TransactionDetailsDialogFragment")?.view != null }
        val detail = homeFragment.childFragmentManager.findFragmentByTag("TransactionDetailsDialogFragment")!!.requireView()
        assertTrue(texts(detail).contains("Flight AUH-LHR"))
    }

    @Test
    fun allTransactionsAreListedAndAFilterNarrowsThemOnTheServer() {
        signIn()
        homeLoaded()
        find(HomeFragment::class.java)!!.requireView().findViewById<View>(R.id.textView19).performClick()
        runMainLooper(deadline) { find(TransactionHistoryFragment::class.java) != null }
        val earn = find(TransactionHistoryFragment::class.java)!!
        val list = earn.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView)
        runMainLooper(deadline) { (list.adapter?.itemCount ?: 0) > 0 }
        // The page opens on the all-activity tab: the member's thirteen ledger entries.
        assertEquals(13, list.adapter!!.itemCount)

        // Flights of the last twelve months, as the filter dialog hands them on.
        earn.onCriteriaSelected(TransactionFilterDialog.FilterCriteria().apply {
            category = TransactionFilterDialog.FilterOption("Flight activity", "FLISHT")
            duration = TransactionFilterDialog.FilterOption("The last 12 months", "12")
            toDate = java.util.Date()
        })
        // Until the server answers, the unfiltered rows are not drawn again under the filter.
        assertNull(list.adapter)
        runMainLooper(deadline) { (list.adapter?.itemCount ?: 0) in 1..8 }
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(server.requestLog().contains("POST eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/ALLACTIVITY"))
    }

    @Test
    fun digitalCardConsentIsStoredAndTheDetailsRefresh() {
        // The WhatsApp question was asked before, so only the consent dialog comes.
        app.settings.setWhatsAppPopup("500100001-whatsAppPopup")
        signIn(sync = false)
        homeLoaded()
        runUntilDialogShows(deadline, app.getString(R.string.digital_card_consent_title))
        clickDialogText(app.getString(R.string.ok))
        runMainLooper(deadline) { app.me.customerDetailsResponse?.additionalDetail?.digitalCardConsent == 1 }
        assertEquals(1, server.customerDetails("500100001").getAsJsonObject("additionalDetail")["digitalCardConsent"].asInt)
    }

    @Test
    fun whatsAppNumberIsAskedOnceAndStored() {
        signIn()
        homeLoaded()
        runMainLooper(deadline) { dashboard.supportFragmentManager.findFragmentByTag("WhatsappNumberDialogFragment")?.view != null }
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("WhatsappNumberDialogFragment")!!
        // The member's mobile number is offered; saving sends it with its dial code.
        runMainLooper(deadline) { sheet.requireView().findViewById<TextInputLayout>(R.id.spinnerFormInputLayout).editText!!.text.isNotEmpty() }
        // Save stays refused until the member's dial code has been preselected.
        runMainLooper(deadline) {
            if (sheet.isAdded) sheet.view?.findViewById<View>(R.id.labelTwo)?.performClick()
            server.customerDetails("500100001").getAsJsonObject("marketingPreferences")["whatsAppNumber"].asString.isNotEmpty()
        }
        assertTrue(server.customerDetails("500100001").getAsJsonObject("marketingPreferences")["whatsAppNumber"].asString.endsWith("501234567"))
        assertEquals("500100001-whatsAppPopup", app.settings.getWhatsAppPopup())
    }

    private fun destination() = androidx.navigation.Navigation.findNavController(dashboard, R.id.fragmentContainer)
        .currentDestination?.id

    @Test
    fun theBottomTabsSwitchBetweenTheSections() {
        signIn()
        // Home is the start; each other tab opens its section.
        homeLoaded()
        for ((tab, page) in listOf(R.id.profile_tab to R.id.profileTabPage, R.id.cards_tab to R.id.cardPage,
                R.id.offers_tab to R.id.offerTabPage, R.id.cardStore_tab to R.id.cardStorePage)) {
            dashboard.findViewById<View>(tab).performClick()
            runMainLooper(deadline) { destination() == page && dashboard.findViewById<View>(tab).run { isSelected && isShown } }
            assertEquals(app.resources.getResourceEntryName(page), app.resources.getResourceEntryName(destination()!!))
            // The tapped tab is the one lit, and the tab bar stays in view.
            assertTrue(dashboard.findViewById<View>(tab).run { isSelected && isShown })
        }
    }

    @Test
    fun aLaunchModeOpensItsSection() {
        signIn(sync = false)
        val intent = android.content.Intent(app, DashboardActivity::class.java).putExtra("mode", "add_my_card")
        val screen = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
        dashboard = screen.get()
        runMainLooper(deadline) { find(com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragment::class.java) != null }
        assertEquals(R.id.cardPage, destination())

        // Recreated (a rotation, say), it keeps its pages rather than pushing the mode's again.
        val pages = backStack()
        val state = android.os.Bundle()
        screen.saveInstanceState(state).pause().stop().destroy()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent)
            .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible().get()
        runMainLooper(deadline) { find(com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragment::class.java) != null }
        assertEquals(pages, backStack())
    }

    private fun backStack() = androidx.navigation.Navigation.findNavController(dashboard, R.id.fragmentContainer)
        .currentBackStack.value.map { app.resources.getResourceEntryName(it.destination.id) }

    @Test
    fun visitorsAreSentToLoginFromHomeAndProfile() {
        signIn(sync = false)
        val intent = android.content.Intent(app, DashboardActivity::class.java).putExtra("mode", "visitor")
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        assertEquals(R.id.offerTabPage, destination())
        dashboard.findViewById<View>(R.id.profile_tab).performClick()
        assertEquals(LoginActivity::class.java.name, nextIntent()?.component?.className)
        assertTrue(dashboard.isFinishing)
    }
}
