/*
 * Drives the offers tab of the app end to end through its views under Robolectric. openOffers
 * types credentials into LoginActivity, starts DashboardActivity with the intent the login click
 * produced, taps the offers tab and moves the ViewPager2 to the wanted page; shownOffers then
 * waits for the real offer rows and reads their titles. Results are checked on screen and in the
 * server's request log, where each call appears as a method followed by a path with no leading
 * slash. The @Before method sets the network country, and the tests call atLocation before
 * openOffers. The dashboard field is filled by openOffers, so find and list work only after it.
 */
package com.belbezo.guest.android.ui.offers

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.explore.milescalculator.BookFlightsFragment
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The offers tab of a signed-in member on a phone-sized screen, against the stand-in's offer catalogue. */
@Config(qualifiers = "w411dp-h891dp")
class OffersTest : StandInServerTest() {

    /**
     * Assigned in openOffers; find reads it through its default argument, so a call to find before
     * openOffers throws UninitializedPropertyAccessException.
     */
    private lateinit var dashboard: DashboardActivity

    /**
     * Runs before every test and ahead of any login, so the network country "ae" is already set
     * when the offers load; latestOffersOfTheMembersCountry expects the five Emirates offers.
     */
    @Before
    fun device() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The member's phone is on a network in the Emirates.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("ae")
    }

    /** Signs member 500100001 in, opens the offers tab and shows the given tab page. */
    private fun <T : Fragment> openOffers(page: Class<T>): T {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // nextIntent() gives the intent the login click started; the !! fails the test at once if
        // the login started nothing, before any dashboard is built.
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()!!).setup().get()
        dashboard.findViewById<View>(R.id.offers_tab).performClick()
        // Waits until the OffersFragment is found before its pager is touched. The pager is then
        // set to item 1 for LatestOffersFragment and to item 0 for any other type, without smooth
        // scrolling, so openOffers(OffersPageFragment::class.java) lands on the first page.
        runMainLooper(deadline) { find(OffersFragment::class.java) != null }
        // The member swipes to the page.
        find(OffersFragment::class.java)!!.requireView().findViewById<ViewPager2>(R.id.viewPager)
            .setCurrentItem(if (page == LatestOffersFragment::class.java) 1 else 0, false)
        // Waits for a resumed fragment of the requested type; the return repeats the lookup, and
        // its !! fails the test if the fragment is gone by then.
        runMainLooper(deadline) { find(page) != null }
        return find(page)!!
    }

    /**
     * Defaults to the dashboard's own fragment manager. Fragments held by a child manager, such as
     * the filter dialog in holidayPreferenceChipsFilterTheOffers, are read through that child
     * manager directly instead.
     */
    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    /**
     * Every list screen used here keeps its list under the same id, recyclerView: the offer pages,
     * the search results and the wishlist. One helper therefore serves them all.
     */
    private fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerView)

    /** The offer titles the list shows, once the offers (not the loading skeleton) are laid out. */
    private fun shownOffers(fragment: Fragment): List<String> {
        val list = list(fragment)
        // Reads only the rows currently attached to the RecyclerView, not every adapter item, so a
        // long list can have more items than titles; mapNotNull skips rows without a textView.
        fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.textView)?.text?.toString() }
        // Both conditions are needed. The adapter must already be an OffersAdapter and at least
        // one title must be laid out, so a list still on another adapter, or not yet bound, does
        // not count as loaded.
        runMainLooper(deadline) { list.adapter is OffersAdapter && titles().isNotEmpty() }
        return titles()
    }

    private fun atLocation(latitude: Double, longitude: Double) {
        // Grants both location permissions, turns the GPS provider on and posts one fix stamped
        // with the current time through Robolectric's LocationManager shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }

    @Test
    fun latestOffersOfTheMembersCountry() {
        val latest = openOffers(LatestOffersFragment::class.java)
        // The stand-in's offers in the Emirates, in catalogue order.
        assertEquals(listOf("Desert safari at half price", "Spa day with 30% off", "Dhow dinner cruise",
            "Reef dive for beginners", "Corniche bike hire"), shownOffers(latest))
        // The log is matched as an exact string, so the method, the path without a leading slash
        // and its spelling must all agree.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/offers/countries"))
    }

    @Test
    fun nearbyOffersComeNearestFirst() {
        // At the spa: offers within 5 km, nearest first.
        atLocation(24.4672, 54.3665)
        val nearby = openOffers(OffersPageFragment::class.java)
        // Three of the five Emirates offers are expected, with the spa first because the fix is
        // set at it. assertEquals compares whole lists, so the order is part of the check.
        assertEquals(listOf("Spa day with 30% off", "Desert safari at half price", "Corniche bike hire"), shownOffers(nearby))
    }

    @Test
    fun nearbyWithNothingCloseFallsBackToTheLatestOffers() {
        // Far from every offer: the nearby page shows the country's latest offers instead.
        atLocation(-33.86, 151.2)
        val nearby = openOffers(OffersPageFragment::class.java)
        // Called only to wait for the rows to load; its titles are discarded.
        shownOffers(nearby)
        // Counts adapter items rather than visible titles, since only attached rows carry titles;
        // 5 matches the five latest offers listed in latestOffersOfTheMembersCountry.
        assertEquals(5, list(nearby).adapter!!.itemCount)
        // Shows that the nearby request was made even though the page ends up with the latest
        // offers.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/offers/locations"))
    }

    @Test
    fun theMapShowsAMarkerForEachOfferAroundItsCentre() {
        atLocation(24.4672, 54.3665)
        val nearby = openOffers(OffersPageFragment::class.java)
        shownOffers(nearby)
        // "Show on map" from the nearby page.
        nearby.requireView().findViewById<View>(R.id.thirdLabel).performClick()
        runMainLooper(deadline) { find(OffersMapFragment::class.java) != null }
        // The map is a SupportMapFragment nested in the OffersMapFragment's child fragment manager
        // under the id mapFragment.
        val mapFragment = find(OffersMapFragment::class.java)!!.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        var map: GoogleMap? = null
        // The callback is delivered later, so map stays null until the wait below has run the main
        // looper.
        mapFragment.getMapAsync { map = it }
        // Waits for a marker tagged with an Offer rather than for any marker, so markers with
        // other tags do not end the wait early.
        runMainLooper(deadline) { map?.markers?.any { it.tag is com.belbezo.guest.android.data.model.response.home.Offer } == true }
        // as? together with mapNotNull drops markers whose tag is not an Offer.
        val offers = map!!.markers.mapNotNull { (it.tag as? com.belbezo.guest.android.data.model.response.home.Offer)?.offerTitle }
        // containsAll and none are used rather than equality, which leaves room for other offer
        // markers; the theatre offer must be absent around this centre.
        assertTrue(offers.containsAll(listOf("Spa day with 30% off", "Desert safari at half price")))
        assertTrue(offers.none { it == "West End theatre seats" })
    }

    /** Submits a keyword in the first page's search box. */
    private fun search(keyword: String): OffersSearchFragment {
        val page = openOffers(OffersPageFragment::class.java)
        // Passing true as the second argument submits the query, as pressing search would, rather
        // than only filling in the text.
        page.requireView().findViewById<SearchView>(R.id.searchView).setQuery(keyword, true)
        runMainLooper(deadline) { find(OffersSearchFragment::class.java) != null }
        return find(OffersSearchFragment::class.java)!!
    }

    @Test
    fun aKeywordSearchListsTheMatchingOffers() {
        assertEquals(listOf("Reef dive for beginners"), shownOffers(search("dive")))
        // The search goes out as a POST, unlike the GET requests for the catalogue and the
        // locations.
        assertTrue(server.requestLog().contains("POST eygm-gcon/so/eygm-gcon/rs/v1.0/offers/search"))
    }

    @Test
    fun aSearchWithoutMatchesShowsTheEmptyMessage() {
        val results = search("opera").requireView()
        // Waits for the empty-state layout to become visible, then checks that the list itself is
        // hidden with GONE rather than merely left empty.
        runMainLooper(deadline) { results.findViewById<View>(R.id.contentLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, results.findViewById<View>(R.id.recyclerView).visibility)
    }

    @Test
    fun holidayPreferenceChipsFilterTheOffers() {
        // Runs the start-up sync before anything opens, so the categories behind the chips are
        // already stored.
        runStartupSync()
        val latest = openOffers(LatestOffersFragment::class.java)
        // fastIndexListTitleText opens the filter dialog, which is added to the latest page's
        // child fragment manager under the tag OfferSearchDialogFragment.
        latest.requireView().findViewById<View>(R.id.fastIndexListTitleText).performClick()
        // Waits until the dialog's view exists, not only the fragment, because the chips are read
        // from that view.
        runMainLooper(deadline) { latest.childFragmentManager.findFragmentByTag("OfferSearchDialogFragment")?.view != null }
        val dialog = latest.childFragmentManager.findFragmentByTag("OfferSearchDialogFragment")!!.requireView()
        // Walks the view tree depth first and collects Chips in layout order; a view that is
        // neither a Chip nor a ViewGroup adds nothing. The order asserted below is therefore the
        // order on screen.
        fun chips(v: View): List<Chip> = if (v is Chip) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { chips(g.getChildAt(it)) } } ?: emptyList()
        // The categories the start-up sync stored, as chips; one is picked and applied.
        assertEquals(listOf("Food tours", "Theatre", "Safari", "Diving", "Spa retreat", "Tech fairs"), chips(dialog).map { it.text.toString() })
        // Setting isChecked fires the chip's check listener, as a tap would, so picking "Spa
        // retreat" this way counts as a selection.
        chips(dialog).first { it.text == "Spa retreat" }.isChecked = true
        dialog.findViewById<View>(R.id.applyButton).performClick()
        runMainLooper(deadline) { find(OffersSearchFragment::class.java) != null }
        // With "Spa retreat" picked, only the spa offer remains in the results.
        assertEquals(listOf("Spa day with 30% off"), shownOffers(find(OffersSearchFragment::class.java)!!))
    }

    @Test
    fun anOfferOpensWithItsDetailsAndBooks() {
        val latest = openOffers(LatestOffersFragment::class.java)
        shownOffers(latest)
        // getChildAt(2) is the third attached row, which in catalogue order is "Dhow dinner
        // cruise"; this relies on the first three rows all being laid out.
        list(latest).getChildAt(2).performClick()
        // Waits for a non-empty title rather than for the fragment alone, since the fragment can
        // be found before its title is set.
        runMainLooper(deadline) { find(OfferDetailsFragment::class.java)?.view?.findViewById<TextView>(R.id.titleText)?.text?.isNotEmpty() == true }
        val detail = find(OfferDetailsFragment::class.java)!!.requireView()
        assertEquals("Dhow dinner cruise", detail.findViewById<TextView>(R.id.titleText).text.toString())
        // The description and terms go into the web view.
        assertTrue(shadowOf(detail.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadData.data.contains("Show the app"))
        // Book: the booking page.
        detail.findViewById<View>(R.id.fifthImage).performClick()
        runMainLooper(deadline) { find(BookFlightsFragment::class.java) != null }
        assertTrue(find(BookFlightsFragment::class.java) != null)
    }

    @Test
    fun theWishlistTakesOffersInAndOut() {
        val latest = openOffers(LatestOffersFragment::class.java)
        shownOffers(latest)
        // The heart on the second offer adds it to the member's wishlist on the stand-in.
        list(latest).getChildAt(1).findViewById<View>(R.id.favoriteIcon).performClick()
        // getChildAt(1) is the second row, "Spa day with 30% off" in catalogue order, which is why
        // the wishlist later expects that title. The wait is for its heart to show as selected.
        runMainLooper(deadline) { list(latest).getChildAt(1).findViewById<View>(R.id.favoriteIcon).isSelected }
        assertTrue(server.requestLog().contains("POST eygm-gcon/so/eygm-gcon/rs/v1.0/offers/wishes"))
        // The wishlist shows it; its heart takes it out again.
        latest.requireView().findViewById<View>(R.id.subtitleText).performClick()
        // subtitleText on the latest page opens the wishlist, which is waited for as its own
        // fragment.
        runMainLooper(deadline) { find(OffersWishlistFragment::class.java) != null }
        val wishlist = find(OffersWishlistFragment::class.java)!!
        assertEquals(listOf("Spa day with 30% off"), shownOffers(wishlist))
        list(wishlist).getChildAt(0).findViewById<View>(R.id.favoriteIcon).performClick()
        // Removal is checked by the adapter count reaching 0, not by titles, because an empty list
        // has no rows to read.
        runMainLooper(deadline) { list(wishlist).adapter!!.itemCount == 0 }
        assertEquals(0, list(wishlist).adapter!!.itemCount)
        // The removal reaches the server as a DELETE on the same wishes path the POST used.
        assertTrue(server.requestLog().contains("DELETE eygm-gcon/so/eygm-gcon/rs/v1.0/offers/wishes"))
    }
}
