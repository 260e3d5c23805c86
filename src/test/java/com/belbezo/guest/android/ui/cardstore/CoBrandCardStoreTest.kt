/*
 * Drives the dashboard's card store tab under Robolectric. Each test first calls openCardStore,
 * which signs in through the login screen, opens the tab and sets the shared dashboard field that
 * find relies on. The filter test checks that choosing a bank shrinks the list to that bank's card
 * and adds one chip. The art test rebinds a row while its image is still loading and checks that
 * the late image does not replace the newer one. The apply test follows a card to its apply page
 * and checks its title, its art pager and the page address.
 */
package com.belbezo.guest.android.ui.cardstore

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipListBinding
import app.binding.ListItemBinding
import app.binding.OnboardingBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedDrawable
import com.nostra13.universalimageloader.core.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dashboard's card store tab: the co-brand cards the stand-in lists, the bank filter, and a card's apply page. */
class CoBrandCardStoreTest : StandInServerTest() {

    /**
     * Set by openCardStore. find defaults to this activity's fragment manager, so calling find
     * before openCardStore throws UninitializedPropertyAccessException.
     */
    private lateinit var dashboard: DashboardActivity

    /**
     * Runs before each test, so POST_NOTIFICATIONS is already granted on the shadow application
     * when the activities start.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Signs member 500100001 in (after the start-up sync, which brings the card banks) and opens the card store tab. */
    private fun openCardStore(): ChipListBinding {
        runStartupSync()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // The dashboard is built from the intent the login click started, read with nextIntent.
        // The !! fails here if login started nothing.
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()!!).setup().get()
        dashboard.findViewById<View>(R.id.cardStore_tab).performClick()
        // Two waits in turn. The first waits for the fragment's list to carry a CardStoreAdapter,
        // so the binding below wraps the real list. The second waits for at least one laid-out
        // row, which the click tests need.
        runMainLooper(deadline) { find(PaymentCardsFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter is CardStoreAdapter }
        val store = ChipListBinding.bind(find(PaymentCardsFragment::class.java)!!.requireView())
        runMainLooper(deadline) { store.recyclerView.childCount > 0 }
        return store
    }

    /**
     * The lookup goes through findResumed and searches the dashboard's manager unless another
     * manager is passed.
     */
    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    /** The names of the cards the list holds (the rows further down are laid out as the member scrolls). */
    private fun names(list: RecyclerView) = (list.adapter as CardStoreAdapter).let { cards -> (0 until cards.itemCount).map { cards.getCard(it).name } }

    @Test
    fun coBrandCardsAreFilteredByBank() {
        val store = openCardStore()
        // Unfiltered, the adapter holds all three cards in this order.
        assertEquals(listOf("Harbour Bank Miles Visa", "Harbour Bank Miles Visa Infinite", "Dune Bank Travel Visa"), names(store.recyclerView))

        store.titleText.performClick()
        // The bank filter is a dialog fragment added under this tag to the activity's manager, not
        // to the tab fragment's manager.
        runMainLooper(deadline) { dashboard.supportFragmentManager.findFragmentByTag("FilterCardsBottomDialogFragment")?.view != null }
        val banks = ListItemBinding.bind(dashboard.supportFragmentManager.findFragmentByTag("FilterCardsBottomDialogFragment")!!.requireView())
        // The filter lists three banks. The assertion below pins their order, so rows[1] is the
        // second name.
        runMainLooper(deadline) { banks.recyclerView.childCount == 3 }
        val rows = (0 until 3).map { banks.recyclerView.getChildAt(it) }
        assertEquals(listOf("Demo Credit Union", "Dune Bank", "Harbour Bank"), rows.map { it.findViewById<TextView>(R.id.tv_bank_name).text.toString() })
        // Done waits for a choice.
        assertEquals(false, banks.titleText.isEnabled)
        // Picks the second bank and then taps Done. The wait is for the item count to drop to 1,
        // which is that bank's single card.
        rows[1].performClick()
        banks.titleText.performClick()
        runMainLooper(deadline) { store.recyclerView.adapter!!.itemCount == 1 }
        assertEquals(listOf("Dune Bank Travel Visa"), names(store.recyclerView))
        assertEquals("Dune Bank", (store.chipGroup.getChildAt(0) as TextView).text.toString())
        assertEquals(1, store.chipGroup.childCount)
    }

    @Test
    fun aRowReboundBeforeItsArtArrivesShowsTheNewCardsArt() {
        val store = openCardStore()
        val cards = store.recyclerView.adapter as CardStoreAdapter
        val row = store.recyclerView.findViewHolderForAdapterPosition(0) as CardStoreAdapter.CardViewHolder
        val images = ImageLoader.getInstance()
        images.clearMemoryCache()
        // The cleared memory cache makes the first card's art load afresh. The third card's art is
        // loaded synchronously here, so it is at hand when the row is rebound.
        val dune = images.loadImageSync(cards.getCard(2).imgFront)
        // As in a fast scroll: the row starts loading the first card's art, then is bound to the
        // third card, whose art is at hand, before the first card's art arrives.
        cards.onBindViewHolder(row, 0)
        cards.onBindViewHolder(row, 2)
        // Waits until the first card's image is in the memory cache. Keys are matched by prefix
        // because a cache key begins with the image URI.
        runMainLooper(deadline) { images.memoryCache.keys().any { it.startsWith(cards.getCard(0).imgFront) } }
        Thread.sleep(50)
        // The short sleep and the idle let the first card's late delivery reach the main thread,
        // so any overwrite would already have happened before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame checks identity: the row must hold exactly the bitmap loaded for the third
        // card.
        assertSame(dune, (row.imageView.drawable as RoundedDrawable).sourceBitmap)
    }

    @Test
    fun aCoBrandCardOpensItsArtAndApplyPage() {
        val store = openCardStore()
        store.recyclerView.getChildAt(0).findViewById<View>(R.id.txt_more_info).performClick()
        runMainLooper(deadline) { find(CoBrandCardApplyFragment::class.java)?.view != null }
        val apply = OnboardingBinding.bind(find(CoBrandCardApplyFragment::class.java)!!.requireView())
        assertEquals("Harbour Bank Miles Visa", apply.firstLabel.text.toString())
        // Front and back of the card art.
        assertEquals(2, apply.viewPager.adapter!!.count)
        val page = Uri.parse(shadowOf(apply.webView).lastLoadedUrl)
        // The query is cleared before the address is compared; its parameters are checked one by
        // one below.
        assertEquals(server.baseUrl() + "pages/apply-harbour", page.buildUpon().clearQuery().build().toString())
        assertEquals(listOf("eygApp-android", "EYGMOBILEAPP", "ANDROID"),
            listOf("sourceApp", "WDS_MOBILEAPP_DEVICE", "WDS_MOBILEAPP_OS").map { page.getQueryParameter(it) })
    }
}
