/*
 * Drives the dashboard's explore tab under Robolectric on a fixed phone-sized screen. Each test
 * signs in through the login screen and opens the search page, then moves through the explore
 * NavController by tapping views. It checks which destination and fragment each tap reaches, which
 * partners a list holds, which URL each WebView was asked to load, and which requests reached the
 * test server. The helpers share two lateinit fields, so signIn (or a test setting dashboard
 * itself) must run before openExplore, and openExplore before any helper that reads nav. Every
 * wait hands a condition and the inherited deadline to runMainLooper, because fragments, pagers
 * and server answers settle only as queued main-thread work runs.
 */
package com.belbezo.guest.android.ui.explore

import android.Manifest
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.explore.di.ExploreItemAdapter
import app.explore.di.PartnerCardAdapter
import app.explore.di.PartnerLogoAdapter
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.shownTexts
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.dashboard.container.ExploreContainerFragment
import com.belbezo.guest.android.ui.explore.cars.CarsFragment
import com.belbezo.guest.android.ui.explore.flying.CollectMilesFragment
import com.belbezo.guest.android.ui.explore.flying.FlyingFragment
import com.belbezo.guest.android.ui.explore.flying.SpendMilesFragment
import com.belbezo.guest.android.ui.explore.hotels.HotelsFragment
import com.belbezo.guest.android.ui.explore.hotels.HotelsPartnersFragment
import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The explore tab (the dashboard's search page): its home, categories, partners and web pages, against the stand-in.
 * On a phone-sized screen, as the partner lists share their screens' height with the texts above them.
 */
@Config(qualifiers = "w411dp-h891dp")
class ExploreTest : StandInServerTest() {

    /**
     * Set by signIn or directly by a test. find and back read the dashboard's fragment manager and
     * back dispatcher through it.
     */
    private lateinit var dashboard: DashboardActivity
    /**
     * The explore tab's own nested NavController, not the dashboard's tab controller. It is set
     * only in openExplore, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var nav: NavController

    /**
     * Grants the permission on the application shadow before each test, so any permission check
     * the app makes while signing in or on the dashboard finds it granted.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Fills the login form and clicks sign in, then builds the dashboard from the intent the login
     * started, or from dashboardIntent when a test passes one. nextIntent()!! fails the test if
     * the login started nothing, even when that intent goes unused.
     */
    private fun signIn(member: String = "500100001", password: String = "Falcon#2026", dashboardIntent: android.content.Intent? = null) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText(member)
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        val next = nextIntent()!!
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, dashboardIntent ?: next).setup().get()
    }

    /** The dashboard's search page, as its navigateToSearch opens it, once the explore content is shown. */
    private fun openExplore() {
        // The wait is for the home's scrollView to be shown, not just for the fragment to exist.
        // Only then is nav taken from that fragment, so it is the controller of the nested explore
        // graph.
        dashboard.navigateToSearch()
        runMainLooper(deadline) { find(ExploreFragment::class.java)?.view?.findViewById<View>(R.id.scrollView)?.isShown == true }
        nav = NavHostFragment.findNavController(find(ExploreFragment::class.java)!!)
    }

    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    /** Waits for the screen of this destination and returns it. */
    private fun <T : Fragment> arrive(destination: Int, type: Class<T>): T {
        // Waits for both the destination id and a resumed fragment of the type with a view, so the
        // screen of the previous destination is never returned.
        runMainLooper(deadline) { nav.currentDestination?.id == destination && find(type)?.view != null }
        // Compares resource entry names rather than ids, so a failure shows readable destination
        // names.
        assertEquals(app.resources.getResourceEntryName(destination), app.resources.getResourceEntryName(nav.currentDestination!!.id))
        return find(type)!!
    }

    /** The screen of the explore tab's current destination, once it is resumed. */
    private fun current(): Fragment {
        // Walks from the explore container through its NavHostFragment child to that host's
        // primary navigation fragment, which is the screen of the current destination.
        fun screen() = find(ExploreContainerFragment::class.java)?.childFragmentManager?.fragments?.firstOrNull { it is NavHostFragment }
            ?.childFragmentManager?.primaryNavigationFragment
        // Requires the screen to be resumed, to have a view, and to have a class that matches the
        // current destination's className. A screen still leaving after a navigation is therefore
        // not returned.
        runMainLooper(deadline) { screen()?.let { it.isResumed && it.view != null && it.javaClass.name == (nav.currentDestination as FragmentNavigator.Destination).className } == true }
        return screen()!!
    }

    /** Presses Back and waits for this destination (the explore home unless named). */
    private fun back(destination: Int = R.id.explore) {
        // Goes through the back dispatcher, so the same callbacks as a system Back press handle
        // it.
        dashboard.onBackPressedDispatcher.onBackPressed()
        // Besides the destination, waits until no dashboard fragment is being removed, so the pop
        // has finished before the next step.
        runMainLooper(deadline) { nav.currentDestination?.id == destination && dashboard.supportFragmentManager.fragments.none { it.isRemoving } }
        // On returning to the explore home, also waits for its content to show, the same condition
        // openExplore uses.
        if (destination == R.id.explore) runMainLooper(deadline) { find(ExploreFragment::class.java)?.view?.findViewById<View>(R.id.scrollView)?.isShown == true }
    }

    /** Waits for a tab page of this type (created by a pager of the current screen) to show, and returns it. */
    private fun <T : Fragment> shown(type: Class<T>): T {
        // Pager pages are children of the current screen's child fragment manager. A page counts
        // only when its view is attached to the window and shows some text, so a page that is
        // created but off screen, or still empty, is skipped.
        fun page() = current().childFragmentManager.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f) && f.view?.isAttachedToWindow == true && texts(f.requireView()).isNotEmpty()) type.cast(f) else null }
        runMainLooper(deadline) { page() != null }
        return page()!!
    }

    /** The page a screen's WebView was asked to load, once it was asked. */
    private fun page(screen: Fragment): Uri {
        // Waits until the first WebView in the screen has been asked to load something, then
        // returns that address parsed.
        runMainLooper(deadline) { shadowOf(first(screen.requireView(), WebView::class.java)).lastLoadedUrl != null }
        return loaded(screen)
    }

    private fun texts(v: View) = shownTexts(v)

    /**
     * Depth-first in child order, checking a view before its children. For a layout holding a
     * toolbar and then a list, the toolbar's subtree is searched before the list.
     */
    private fun <T : View> first(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it), type) } }

    /** Taps the shown text as a finger would: the nearest view around it that takes clicks gets it. */
    private fun tap(root: View, text: String) {
        // Matches only a shown TextView whose whole text equals the given text; a partial match
        // does not count.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The failure message lists every text the root shows, so a wrong label is easy to spot.
        var view = find(root) ?: throw AssertionError("\"$text\" is not shown: ${texts(root)}")
        // Climbs the parents until one has a click listener. For example, tapping a partner's
        // title inside a row clicks the row.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Waits until the list of this screen shows rows, and returns their texts. */
    private fun rows(screen: Fragment): List<String> {
        // Waits until the list has bound children and no layout pending. The texts returned are
        // only those of the rows laid out, not every item in the adapter.
        runMainLooper(deadline) { first(screen.requireView(), RecyclerView::class.java)?.let { it.childCount > 0 && !it.isLayoutRequested } == true }
        return texts(first(screen.requireView(), RecyclerView::class.java)!!)
    }

    /** The partners a screen's list holds (its screen may show only the first rows). */
    private fun listed(screen: Fragment): List<String> {
        // Called for its wait only; the names are then read from every adapter item, including
        // rows that are not on screen.
        rows(screen)
        // Only the two partner adapters are understood, and any other list fails the test.
        return when (val partners = first(screen.requireView(), RecyclerView::class.java)!!.adapter) {
            is PartnerCardAdapter -> (0 until partners.itemCount).map { partners.getPartner(it).title }
            is PartnerLogoAdapter -> (0 until partners.itemCount).map { partners.getPartner(it).title }
            else -> throw AssertionError("not a partner list: $partners")
        }
    }

    /** The page the screen's WebView was asked to load. */
    private fun loaded(screen: Fragment): Uri = Uri.parse(shadowOf(first(screen.requireView(), WebView::class.java)).lastLoadedUrl)

    /**
     * Drops the query, so the base page is compared on its own; query parameters are checked
     * separately with getQueryParameter. For example, stand("buy-miles") followed by a
     * WDS_MOBILEAPP_OS parameter becomes stand("buy-miles").
     */
    private fun Uri.page() = buildUpon().clearQuery().build().toString()

    /**
     * The address a screen is expected to load for a page the test server serves under pages/.
     */
    private fun stand(page: String) = server.baseUrl() + "pages/" + page

    /** Taps the card of this explore code on the collect-and-spend pager of the explore home. */
    private fun openCategory(code: String) {
        // The explore home whose collect-and-spend pager holds the category cards; its item pages
        // are ExploreItemsFragment children.
        val home = find(ExploreFragment::class.java)!!
        val pager = home.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The lists of the item pages that currently have views; pages the pager has not created
        // add nothing.
        fun lists() = home.childFragmentManager.fragments.filterIsInstance<ExploreItemsFragment>()
            .mapNotNull { it.view?.let { v -> first(v, RecyclerView::class.java) } }
        // Laid out means the pager has no layout pending, at least one list exists, and every list
        // has bound rows and no layout pending.
        fun laidOut() = !pager.isLayoutRequested && lists().let { it.isNotEmpty() && it.all { list -> list.childCount > 0 && !list.isLayoutRequested } }
        // Looks up the card's adapter position by code and takes the view holder bound there. If
        // the card is in an adapter but not bound on screen, it gives null.
        fun card(): View? = lists().firstNotNullOfOrNull { list ->
            val cards = list.adapter as ExploreItemAdapter
            (0 until cards.itemCount).firstOrNull { cards.getItem(it).code == code }?.let { list.findViewHolderForAdapterPosition(it)?.itemView }
        }
        // Swipes page by page (as soon as the pager has laid out its pages) until the card shows.
        for (page in 0 until pager.adapter!!.count) {
            // With four pages, a card on the third page is looked for on page 0, the pager moves
            // to 1, then to 2, where the card is found and clicked.
            runMainLooper(deadline) { laidOut() }
            card()?.let { it.performClick(); return }
            pager.setCurrentItem(page + 1, false)
        }
        // Reached only when no page held a bound card with this code.
        throw AssertionError("no card $code")
    }

    @Test
    fun exploreHomeShowsTheCollectAndSpendCardsAndLeadsToOffersAndDeals() {
        signIn()
        openExplore()
        val home = find(ExploreFragment::class.java)!!.requireView()
        // The flight for you, and the thirteen collect-and-spend cards in pages of four.
        assertTrue(texts(home).contains("Fly to Lagoon Bay from 9,000 miles"))
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // Thirteen cards at four per page need four pages, the last holding one.
        assertEquals(4, pager.adapter!!.count)
        runMainLooper(deadline) { find(ExploreItemsFragment::class.java) != null }
        // find returns the first resumed item page, whose visible rows are the first four cards.
        assertEquals(listOf("Flying", "Hotels", "Car hire", "Holidays"), rows(find(ExploreItemsFragment::class.java)!!))
        // The request log holds entries as the method, a space and the path, with no leading
        // slash.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/explores/dashboard"))

        // The flight for you opens the offers; "see more" the deals.
        tap(home, "Fly to Lagoon Bay from 9,000 miles")
        arrive(R.id.exploreOffersFragment, com.belbezo.guest.android.ui.offers.OffersFragment::class.java)
        back()
        tap(find(ExploreFragment::class.java)!!.requireView(), app.getString(R.string.see_more))
        // Reaching the deals page shows that see more leads to RewardsFragment on the nested
        // graph.
        arrive(R.id.rewardsFragment, RewardsFragment::class.java)
    }

    @Test
    fun rewardsMyMilesPayForAreListedAndOpenTheirPage() {
        signIn()
        openExplore()
        // The home shows two of the six rewards the server found for the member's 24,500 miles, by name.
        val home = find(ExploreFragment::class.java)!!.requireView()
        val forYou = home.findViewById<RecyclerView>(R.id.secondaryList)
        // Waits for exactly two bound rows, as the home shows two rewards.
        runMainLooper(deadline) { forYou.childCount == 2 }
        // Both lists are sorted, so the check holds whatever order shownTexts collects the names
        // and miles in.
        assertEquals(listOf("Coffee machine", "18,000 miles", "Gift card", "5,000 miles").sorted(), texts(forYou).sorted())
        // The member's balance of 24,500 is the last segment of the rewards path.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/explores/rewards/AUH/E/24500"))

        // The deals page: all seven the miles pay for, none dearer than the balance.
        tap(home, app.getString(R.string.see_more))
        val deals = arrive(R.id.rewardsFragment, RewardsFragment::class.java)
        val list = first(deals.requireView(), RecyclerView::class.java)!!
        runMainLooper(deadline) { (list.adapter?.itemCount ?: 0) > 0 }
        // The deals list holds seven items in its adapter, more than the home shows.
        assertEquals(7, list.adapter!!.itemCount)
        // Waits for the rows to be bound before tapping one by its text.
        rows(deals)
        tap(deals.requireView(), "Spa voucher")
        val page = arrive(R.id.webContentFragment, WebContentFragment::class.java)
        assertTrue(texts(page.requireView()).contains(app.getString(R.string.title_details)))
        assertEquals(stand("reward-spa-voucher"), loaded(page).page())
        // This page carries the sourceApp parameter rather than the WDS_MOBILEAPP ones checked on
        // other pages.
        assertEquals("eygApp-android", loaded(page).getQueryParameter("sourceApp"))
    }

    @Test
    fun eachCategoryCardOpensItsScreen() {
        signIn()
        openExplore()
        for ((code, destination, screen) in listOf(
            Triple("flying", R.id.flyingFragment, FlyingFragment::class.java),
            Triple("hotels", R.id.explore_detail_fragment, HotelsFragment::class.java),
            Triple("cars", R.id.carsFragment, CarsFragment::class.java),
            Triple("holiday", R.id.holidayFragment, HolidaysFragment::class.java),
            Triple("leisure", R.id.leisureFragment, LeisureFragment::class.java),
            Triple("loungeAndSpa", R.id.loungeAndSpaFragment, LoungeSpaFragment::class.java),
            Triple("shopping", R.id.shoppingFragment, ShoppingFragment::class.java),
            Triple("donations", R.id.donationsFragment, DonationsFragment::class.java),
            Triple("pointTransfer", R.id.point_transfer, PointTransferFragment::class.java),
            Triple("payment", R.id.explore_fragment, PaymentCardFragment::class.java),
            Triple("rewardStore", R.id.rewardStoreFragment, RewardsStoreFragment::class.java),
            Triple("buyMiles", R.id.buyMilesFragment, BuyMilesFragment::class.java),
            Triple("guestPay", R.id.guestPayFragment, GuestPayFragment::class.java))) {
            // Each round starts from the explore home, since the back at the end of the loop
            // returns there and waits for its content.
            openCategory(code)
            arrive(destination, screen)
            back()
        }
    }

    @Test
    fun flyingHasCollectAndSpendTabsWithPartnersAndWebPages() {
        signIn()
        openExplore()
        openCategory("flying")
        val flying = arrive(R.id.flyingFragment, FlyingFragment::class.java)
        val tabs = first(flying.requireView(), TabLayout::class.java)!!
        // The tab layout fills its two tabs after the screen arrives, hence the wait.
        runMainLooper(deadline) { tabs.tabCount == 2 }
        assertEquals(listOf(app.getString(R.string.lbl_collect_miles), app.getString(R.string.lbl_spend_mile)),
            (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })

        // The spend tab comes first: three of the five partners and the link to all of them.
        var spend = shown(SpendMilesFragment::class.java)
        assertTrue(texts(spend.requireView()).containsAll(listOf("Book a reward flight", "Spend your miles on flights", "Miles calculator", "Bid for an upgrade")))
        // The spend tab lists three partners in its adapter; the full list of five comes from the
        // link below.
        assertEquals(listOf("Northwind Air", "Cedar Airways", "Blue Heron Airlines"), listed(spend))
        // The priceText view is the link to all partners.
        spend.requireView().findViewById<View>(R.id.priceText).performClick()
        val partners = arrive(R.id.partnerListFragment, PartnersFragment::class.java)
        assertEquals(listOf("Northwind Air", "Cedar Airways", "Blue Heron Airlines", "Saltmarsh Air", "Kestrel Regional"), listed(partners))
        tap(partners.requireView(), "Saltmarsh Air")
        val partner = arrive(R.id.partnerContentFragment, PartnerContentFragment::class.java)
        assertTrue(texts(partner.requireView()).contains("Saltmarsh Air"))
        assertEquals(stand("partner-saltmarsh-air"), page(partner).page())
        assertEquals("ANDROID", page(partner).getQueryParameter("WDS_MOBILEAPP_OS"))
        // Each Back names the destination it expects, so the stack is popped one screen at a time.
        back(R.id.partnerListFragment)
        back(R.id.flyingFragment)

        // Bid for an upgrade: the page the spend content names.
        spend = shown(SpendMilesFragment::class.java)
        spend.requireView().findViewById<View>(R.id.photoContainer).performClick()
        val upgrade = arrive(R.id.bidForUpgradeFragment, BidForUpgradeFragment::class.java)
        assertEquals(stand("bid-for-upgrade"), page(upgrade).page())
        assertEquals("EYGMOBILEAPP", page(upgrade).getQueryParameter("WDS_MOBILEAPP_DEVICE"))
        back(R.id.flyingFragment)

        // The collect tab: its texts, and the miles calculator page.
        first(find(FlyingFragment::class.java)!!.requireView(), ViewPager2::class.java)!!.setCurrentItem(0, false)
        val collect = shown(CollectMilesFragment::class.java)
        assertTrue(texts(collect.requireView()).containsAll(listOf("Search flights", "Collect miles on every flight", "Miles calculator")))
        collect.requireView().findViewById<View>(R.id.frameContainer).performClick()
        val calculator = arrive(R.id.bookFlightsFragment, com.belbezo.guest.android.ui.explore.milescalculator.BookFlightsFragment::class.java)
        assertTrue(texts(calculator.requireView()).contains(app.getString(R.string.miles_calculator)))
        // This page is not under the test server's pages/, so its full address is compared once
        // the query is dropped.
        assertEquals("https://www.airline.example/en-ae/loyalty/earn-and-redeem/miles-calculator", page(calculator).page())
    }

    @Test
    fun hotelsListPartnersAndOpenTheSpendMilesPage() {
        signIn()
        openExplore()
        openCategory("hotels")
        val hotels = arrive(R.id.explore_detail_fragment, HotelsFragment::class.java)
        // The spend-miles tab (swiped to); its button opens the booking page.
        runMainLooper(deadline) { first(hotels.requireView(), ViewPager2::class.java)!!.adapter?.itemCount == 2 }
        first(hotels.requireView(), ViewPager2::class.java)!!.setCurrentItem(1, false)
        val spend = shown(HotelsSpendMilesFragment::class.java)
        assertTrue(texts(spend.requireView()).containsAll(listOf("Spend miles on hotels", "Pay for your stay with miles", "Book your stay")))
        tap(spend.requireView(), "Book your stay")
        val booking = arrive(R.id.webContentFragment, WebContentFragment::class.java)
        assertTrue(texts(booking.requireView()).contains(app.getString(R.string.book_yours_spend_miles)))
        assertEquals(stand("hotel-booking"), page(booking).page())
        assertEquals("ANDROID", page(booking).getQueryParameter("WDS_MOBILEAPP_OS"))
        // Returns to the hotels screen, whose pager is then moved back to the partners page.
        back(R.id.explore_detail_fragment)

        // The partners tab: each partner opens its page.
        first(hotels.requireView(), ViewPager2::class.java)!!.setCurrentItem(0, false)
        val partners = shown(HotelsPartnersFragment::class.java)
        assertEquals(listOf("Palm Cove Resorts", "Juniper Inns"), listed(partners))
        tap(partners.requireView(), "Juniper Inns")
        val partner = arrive(R.id.partnerContentFragment, PartnerContentFragment::class.java)
        assertEquals(stand("partner-juniper-inns"), page(partner).page())
    }

    @Test
    fun carPartnersOpenTheirPage() {
        signIn()
        openExplore()
        openCategory("cars")
        val cars = arrive(R.id.carsFragment, CarsFragment::class.java)
        assertEquals(listOf("Sandline Car Hire", "Roadrunner Rentals"), listed(cars))
        tap(cars.requireView(), "Roadrunner Rentals")
        // A different destination from the flying partner page, but the same fragment class.
        val partner = arrive(R.id.partnerCollectFragment, PartnerContentFragment::class.java)
        assertTrue(texts(partner.requireView()).contains("Roadrunner Rentals"))
        assertEquals(stand("partner-roadrunner"), page(partner).page())
    }

    @Test
    fun holidaysBookOnTheHolidaysPage() {
        signIn()
        openExplore()
        openCategory("holiday")
        val holidays = arrive(R.id.holidayFragment, HolidaysFragment::class.java)
        // The holiday texts show only after the content loads, so they are waited for before the
        // check.
        runMainLooper(deadline) { texts(holidays.requireView()).contains("Book a holiday") }
        assertTrue(texts(holidays.requireView()).containsAll(listOf("Holidays", "Flights and hotels in one package", "Book a holiday")))
        tap(holidays.requireView(), "Book a holiday")
        val booking = arrive(R.id.webContentFragment, WebContentFragment::class.java)
        assertTrue(texts(booking.requireView()).contains(app.getString(R.string.book_now)))
        assertEquals("https://www.airline.example/en-ae/holidays/", page(booking).page())
        assertEquals("EYGMOBILEAPP", page(booking).getQueryParameter("WDS_MOBILEAPP_DEVICE"))
    }

    @Test
    fun partnerCategoriesListTheirPartnersAndOpenTheirPages() {
        signIn()
        openExplore()
        // Each row gives the category code, its screen's destination, the partners it lists, the
        // partner to open, that partner's destination and the page it should load.
        data class Category(val code: String, val screen: Int, val partners: List<String>, val partner: String, val page: Int, val url: String)
        for (category in listOf(
            Category("leisure", R.id.leisureFragment, listOf("Dune Adventures", "Coral Reef Divers"), "Coral Reef Divers", R.id.partnerDetailsFragment2, "partner-coral-reef"),
            Category("loungeAndSpa", R.id.loungeAndSpaFragment, listOf("Oasis Lounge", "Amber Spa"), "Amber Spa", R.id.loungeSpaContentFragment, "partner-amber-spa"),
            Category("shopping", R.id.shoppingFragment, listOf("Market Lane", "Silk Road Bazaar"), "Silk Road Bazaar", R.id.partnerContentFragment, "partner-silk-road"),
            Category("donations", R.id.donationsFragment, listOf("Seedling Fund", "Clean Shores Trust"), "Clean Shores Trust", R.id.donationDetailsScene, "partner-clean-shores"),
            Category("pointTransfer", R.id.point_transfer, listOf("Meridian Stays Points", "Vista Card Points"), "Vista Card Points", R.id.partnerContentFragment, "partner-vista"),
            // Payment cards list three of the four; "view all" lists every one.
            Category("payment", R.id.explore_fragment, listOf("Harbour Bank", "Dune Bank", "Lantern Bank"), "Quay Credit Union", R.id.partnerContentFragment, "partner-quay-credit"))) {
            openCategory(category.code)
            // Waits on the destination id only; current then waits for that destination's screen
            // to be resumed.
            runMainLooper(deadline) { nav.currentDestination?.id == category.screen }
            val screen = current()
            // The category code is the failure message, so a failing round names its category.
            assertEquals(category.code, category.partners, listed(screen))
            if (category.code == "payment") {
                assertTrue(texts(screen.requireView()).containsAll(listOf("Get a co-brand card", "Your profile")))
                // On the payment screen, this view opens the list of every partner, which adds the
                // fourth one.
                screen.requireView().findViewById<View>(R.id.detailScrollDateText).performClick()
                val all = arrive(R.id.partnerListFragment, PartnersFragment::class.java)
                assertEquals(category.partners + category.partner, listed(all))
                tap(all.requireView(), category.partner)
            } else {
                tap(screen.requireView(), category.partner)
            }
            // The partner's content destination differs between categories, which is why each row
            // names it.
            runMainLooper(deadline) { nav.currentDestination?.id == category.page }
            val content = current()
            assertEquals(category.code, stand(category.url), page(content).page())
            // Pops one screen at a time, each time naming the destination below, until the explore
            // home. For payment that is three presses: partner page, full list, then payment
            // screen.
            while (nav.currentDestination?.id != R.id.explore) back(nav.previousBackStackEntry!!.destination.id)
        }
    }

    @Test
    fun buyMilesOpensThePurchaseLinkTheServerGives() {
        signIn()
        openExplore()
        openCategory("buyMiles")
        val buy = arrive(R.id.buyMilesFragment, BuyMilesFragment::class.java)
        assertEquals(stand("buy-miles"), page(buy).page())
        assertEquals("EYGMOBILEAPP", page(buy).getQueryParameter("WDS_MOBILEAPP_DEVICE"))
        assertEquals("ANDROID", page(buy).getQueryParameter("WDS_MOBILEAPP_OS"))
        // The purchase link comes from this request to the server.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/explores/points/miles"))
    }

    @Test
    fun payWithMilesOpensTheCardsPage() {
        signIn()
        openExplore()
        openCategory("guestPay")
        val pay = arrive(R.id.guestPayFragment, GuestPayFragment::class.java)
        assertEquals(stand("pay-with-miles"), page(pay).page())
        assertEquals("ANDROID", page(pay).getQueryParameter("WDS_MOBILEAPP_OS"))
    }

    @Test
    fun theRewardsStoreOpensTheStoreLink() {
        signIn()
        openExplore()
        openCategory("rewardStore")
        val store = arrive(R.id.rewardStoreFragment, RewardsStoreFragment::class.java)
        assertEquals(stand("rewards-store"), page(store).page())
        // The store page carries sourceApp, with a different value from the reward pages.
        assertEquals("exampleApp-android", page(store).getQueryParameter("sourceApp"))
    }

    /** A web page's permission request as the WebView hands it over. */
    private class Asked(private val from: Uri, private val wanted: Array<String>) : PermissionRequest() {
        /**
         * Null until grant is called; grant stores the resources it was given.
         */
        var granted: List<String>? = null
        /**
         * Set only when deny is called, so a request that is neither granted nor denied leaves
         * both fields at their start values.
         */
        var denied = false
        override fun getOrigin() = from
        override fun getResources() = wanted
        override fun grant(resources: Array<String>) { granted = resources.toList() }
        override fun deny() { denied = true }
    }

    @Test
    fun aWebPageGetsTheCameraOnlyForItsOwnOriginOnADeviceWithACamera() {
        signIn()
        openExplore()
        // A reward for you on the home opens its page in the web content screen.
        val forYou = find(ExploreFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.secondaryList)
        runMainLooper(deadline) { forYou.childCount == 2 }
        tap(forYou, "Coffee machine")
        val web = arrive(R.id.webContentFragment, WebContentFragment::class.java)
        assertTrue(texts(web.requireView()).contains(app.getString(R.string.explore)))
        assertEquals(stand("reward-coffee-machine"), page(web).page())
        assertEquals("eygApp-android", page(web).getQueryParameter("sourceApp"))
        // Pages opened from a reward carry no WDS_MOBILEAPP_OS parameter.
        assertEquals(null, page(web).getQueryParameter("WDS_MOBILEAPP_OS"))

        // The page's chrome client is called directly with each request, as the WebView would hand
        // it over.
        val chrome = first(web.requireView(), WebView::class.java)!!.webChromeClient!!
        // The test server's own origin, its base URL with the path set to the root.
        val own = Uri.parse(server.baseUrl()).buildUpon().path("/").build()
        val camera = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        // No camera on the device: the page's camera request is refused, the microphone alone given.
        Asked(own, camera).also { chrome.onPermissionRequest(it); assertTrue(it.denied) }
        Asked(own, arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE)).also { chrome.onPermissionRequest(it); assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), it.granted) }
        // With a camera that has output sizes, the page gets it; another origin never does.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.PRIVATE, Size(1280, 720)).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        Asked(own, camera).also { chrome.onPermissionRequest(it); assertEquals(camera.toList(), it.granted) }
        // Another origin is denied even though the device now has a camera.
        Asked(Uri.parse("https://elsewhere.example/"), camera).also { chrome.onPermissionRequest(it); assertTrue(it.denied) }
    }

    @Test
    fun aMemberWhoseMilesPayForTooFewRewardsGetsTheRewardsStoreBanner() {
        // 1,200 miles pay for none of the rewards; this member has not finished onboarding, so the
        // dashboard is opened as onboarding would open it.
        signIn("500100002", "Harbour*77", android.content.Intent(app, DashboardActivity::class.java))
        openExplore()
        val home = find(ExploreFragment::class.java)!!.requireView()
        // The banner row shows only once the rewards answer has arrived, so it is waited for.
        runMainLooper(deadline) { home.findViewById<View>(R.id.rowFour).isShown }
        // The balance of 1,200 is the last segment of the rewards path.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/explores/rewards/AUH/E/1200"))
        assertTrue(texts(home).contains("Visit the rewards store"))
        // With the banner shown, the see more link is absent.
        assertTrue(!texts(home).contains(app.getString(R.string.see_more)))
        tap(home, "Visit the rewards store")
        val store = arrive(R.id.webContentFragment, WebContentFragment::class.java)
        assertEquals(stand("rewards-store"), page(store).page())
    }

    @Test
    fun visitorsGetTheBannerInsteadOfRewardsAndCannotBuyMiles() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The discover button opens the dashboard without a member signing in.
        login.findViewById<View>(R.id.loginDiscoverBtn).performClick()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()!!).setup().get()
        openExplore()
        val home = find(ExploreFragment::class.java)!!.requireView()
        assertTrue(texts(home).contains("Visit the rewards store"))
        assertTrue(!texts(home).contains(app.getString(R.string.see_more)))
        // Buy miles sends a visitor back instead of to the purchase page.
        openCategory("buyMiles")
        // The dashboard's top-level tab controller, not the nested explore one kept in nav.
        val tabs = androidx.navigation.Navigation.findNavController(dashboard, R.id.fragmentContainer)
        runMainLooper(deadline) { tabs.currentDestination?.id == R.id.offerTabPage }
        assertEquals(R.id.offerTabPage, tabs.currentDestination?.id)
        // No rewards or points request reached the server at any point in the visit.
        assertTrue(server.requestLog().none { it.contains("explores/rewards") || it.contains("explores/points") })
    }

    @Test
    fun exploreContentTheServerNoLongerHasEndsInItsErrorDialog() {
        // The start-up sync runs first, as this test needs its stored data.
        runStartupSync()
        signIn()
        openExplore()
        // Content is withdrawn after the home has loaded, so the dashboard content is missing only
        // when the home is opened again at the end.
        for (code in listOf("flying", "hotels", "pointTransfer", "dashboard")) server.withdrawExploreContent(code)
        // Each screen reports the server's error in its own words: title and text, or one of them.
        for ((code, destination, shown) in listOf(
            Triple("flying", R.id.flyingFragment, listOf("Not found")),
            Triple("hotels", R.id.explore_detail_fragment, listOf("Not found")),
            Triple("pointTransfer", R.id.point_transfer, listOf("Not found", "The requested item does not exist.")))) {
            openCategory(code)
            runUntilDialogShows(deadline, "Not found")
            // The category's destination is still reached, and the error dialog shows on top of
            // it.
            assertEquals(destination, nav.currentDestination?.id)
            assertTrue(code + latestDialogTexts(), latestDialogTexts().containsAll(shown))
            // The dialog is dismissed before Back, so the press goes to navigation.
            clickDialogText(app.getString(R.string.ok))
            back()
        }
        // The explore home opened again finds no content: the error, and nothing behind it.
        dashboard.navigateToSearch()
        runUntilDialogShows(deadline, "Not found")
        assertTrue(latestDialogTexts().contains("Not found"))
        val again = find(ExploreFragment::class.java)!!.requireView()
        // Behind the error the home's content stays hidden.
        assertTrue(!again.findViewById<View>(R.id.scrollView).isShown)
    }
}
