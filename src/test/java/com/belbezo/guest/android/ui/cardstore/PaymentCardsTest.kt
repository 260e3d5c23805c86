package com.belbezo.guest.android.ui.cardstore

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import android.app.DatePickerDialog
import android.content.DialogInterface
import app.binding.CardDetailsBinding
import app.binding.ExpandableListFormBinding
import app.binding.ScrollListBinding
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.shownTexts
import com.belbezo.guest.android.ui.common.TermsAndConditionsActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import app.binding.ImageCardBinding
import app.binding.ViewPagerBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.startStandInServer
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.file.Files
import java.nio.file.Paths

/** The cards tab of a signed-in member: registered payment cards, their details and transactions, add, update, remove. */
// A phone-height screen: the card pager leaves the lists below it room for their rows.
@Config(qualifiers = "h800dp")
class PaymentCardsTest : StandInServerTest() {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Signs the member in through the login screen and opens the dashboard's cards tab. */
    private fun openCardsTab(member: String, password: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText(member)
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()!!).setup().get()
        dashboard.findViewById<View>(R.id.cards_tab).performClick()
    }

    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    private fun <T : Fragment> await(type: Class<T>): T {
        runMainLooper(deadline) { find(type)?.view != null }
        return find(type)!!
    }

    private fun texts(v: View) = shownTexts(v)

    /** The member's list of cards, once the stand-in's answer is in it. */
    private fun myCardsList(): RecyclerView {
        runMainLooper(deadline) { find(MyCardsFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter is CardListAdapter }
        return find(MyCardsFragment::class.java)!!.requireView().findViewById(R.id.recyclerView)
    }

    /** Opens the member's first card from the list. */
    private fun openFirstCard(): MyCardDetailsFragment {
        val list = myCardsList()
        runMainLooper(deadline) { list.childCount > 0 }
        list.getChildAt(0).performClick()
        return await(MyCardDetailsFragment::class.java)
    }

    private fun clickLink(view: TextView, word: String) {
        val text = view.text as Spanned
        val start = text.toString().indexOf(word)
        text.getSpans(start, start + word.length, ClickableSpan::class.java).single().onClick(view)
    }

    @Test
    fun registeredCardsAreListed() {
        openCardsTab("500100002", "Harbour*77")
        val list = myCardsList()
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.isShown)
        assertEquals(View.GONE, ScrollListBinding.bind(find(MyCardsFragment::class.java)!!.requireView()).contentLayout.visibility)
        assertTrue(server.requestLog().contains("GET eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards"))
    }

    @Test
    fun aCardShowsItsDetailsAndItsTransactions() {
        openCardsTab("500100002", "Harbour*77")
        val details = openFirstCard()
        val page = ViewPagerBinding.bind(details.requireView())
        runMainLooper(deadline) { (page.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val card = ImageCardBinding.bind(await(CardDetailFragment::class.java).requireView())
        assertEquals(listOf("4319 40** **** 4411", "08/29", "Harbour Bank Visa"),
            listOf(card.titleText.text.toString(), card.subtitleText.text.toString(), card.detailText.text.toString()))
        // The ledger entries paid with this card's BIN.
        assertEquals(2, page.recyclerView.adapter!!.itemCount)
        assertTrue(server.requestLog().contains("GET eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/histories/431940"))
        runMainLooper(deadline) { page.recyclerView.childCount > 0 }
        assertTrue(texts(page.recyclerView.getChildAt(0)).contains("Card spend, groceries"))
        page.recyclerView.getChildAt(0).performClick()
        runMainLooper(deadline) { details.childFragmentManager.findFragmentByTag("TransactionDetailsDialogFragment")?.view != null }
        val dialog = details.childFragmentManager.findFragmentByTag("TransactionDetailsDialogFragment")!!.requireView()
        assertTrue(texts(dialog).contains("Card spend, groceries"))
    }

    @Test
    fun aCardNumberShorterThanSixteenIsStillShownInBlocksOfFour() {
        // The member's card held with a 15-digit number, masked as the server holds it.
        val data = Files.createTempDirectory("stand-in")
        Files.list(Paths.get("stubs/server/data")).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        val members = data.resolve("members.json")
        Files.writeString(members, Files.readString(members).replace("431940******4411", "371449*****8431"))
        server.stop()
        server = startStandInServer(data)
        openCardsTab("500100002", "Harbour*77")
        openFirstCard()
        assertEquals("3714 49** ***8 431", ImageCardBinding.bind(await(CardDetailFragment::class.java).requireView()).titleText.text.toString())
    }

    @Test
    fun aCardIsRemovedAfterConfirmation() {
        openCardsTab("500100002", "Harbour*77")
        openFirstCard()
        ImageCardBinding.bind(await(CardDetailFragment::class.java).requireView()).imageView.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.card_delete_dialog_positive_button_title))
        clickDialogText(app.getString(R.string.card_delete_dialog_positive_button_title))
        runUntilDialogShows(deadline, "The card is removed")
        assertEquals(0, server.cards("500100002").size())
        // Back on the list, which the stand-in now answers empty.
        clickDialogText(app.getString(R.string.ok))
        runMainLooper(deadline) { find(MyCardsFragment::class.java)?.view?.let { ScrollListBinding.bind(it).contentLayout.isShown } == true }
        assertEquals(2, server.requestLog().count { it == "GET eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards" })
    }

    /** The add / update form, once its fields are prefilled from the member's details. */
    private fun form(): CardDetailsBinding {
        val form = CardDetailsBinding.bind(await(MyCardApplicationFragment::class.java).requireView())
        runMainLooper(deadline) { form.etFirstName.text?.isNotEmpty() == true }
        return form
    }

    /** Fills the billing part as a member does: expiry from the picker, CVV, address, country from the list. */
    private fun fillBilling(form: CardDetailsBinding, country: String) {
        form.ymfExpireDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.datePicker.updateDate(2031, 5, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runMainLooper(deadline) { form.ymfExpireDate.getDate() != null }
        form.etCVVNumber.setText("123")
        form.etStreet.setText("12 Quay Road")
        form.etCity.setText("Portside")
        runMainLooper(deadline) { form.spCountry.adapter != null }
        form.spCountry.requestFocus()
        form.spCountry.performClick()
        runMainLooper(deadline) { form.spCountry.isPopupShowing }
        // A tap on the country's row of the drop-down list.
        val row = (0 until form.spCountry.adapter.count).first { form.spCountry.adapter.getItem(it).toString() == country }
        form.spCountry.onItemClickListener.onItemClick(null, null, row, row.toLong())
    }

    @Test
    fun aCardIsAddedWithItsBillingAddress() {
        runStartupSync()
        openCardsTab("500100001", "Falcon#2026")
        // No card yet: the empty state, then the add form.
        val cards = ScrollListBinding.bind(await(MyCardsFragment::class.java).requireView())
        runMainLooper(deadline) { cards.contentLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, cards.recyclerView.visibility)
        cards.subtitleText.performClick()
        val form = form()

        // The countries the cards are offered in, searched by name.
        clickLink(form.tvViewCountries, app.getString(R.string.lbl_view_country_list))
        runMainLooper(deadline) { (dashboard.supportFragmentManager.findFragmentByTag("ViewCountriesBottomDialogFragment") as DialogFragment?)?.view != null }
        val countries = ExpandableListFormBinding.bind(dashboard.supportFragmentManager.findFragmentByTag("ViewCountriesBottomDialogFragment")!!.requireView())
        // All seven groups, the United Arab Emirates last.
        assertEquals(7, countries.expandableList.adapter!!.itemCount)
        // A search with no match says so; clearing it brings back the groups without that footer.
        countries.inputLayout.editText!!.setText("Qqq")
        assertTrue(countries.footer.isShown && countries.footerText.text.startsWith("No results found"))
        countries.inputLayout.editText!!.setText("")
        assertTrue(countries.expandableList.isShown)
        assertEquals(View.GONE, countries.footer.visibility)
        countries.inputLayout.editText!!.setText("Fra")
        assertTrue(countries.recyclerView.isShown && !countries.expandableList.isShown)
        assertEquals(1, countries.recyclerView.adapter!!.itemCount)
        countries.titleText.performClick()
        // The card terms open from the form with the cards' terms link.
        clickLink(form.tvPrivacyPolicy, app.getString(R.string.btc_terms_and_conditions))
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(TermsAndConditionsActivity::class.java.name, terms.component!!.className)
        assertEquals("https://content.example/cards/terms", terms.getStringExtra("url"))

        form.etCardNumber.editText!!.setText("4111111111111111")
        assertEquals("4111 1111 1111 1111", form.etCardNumber.editText!!.text.toString())
        form.cbBillingAddress.isChecked = true
        fillBilling(form, "France")
        form.cbTerms.isChecked = true
        assertTrue(form.tvSubmit.isEnabled)
        form.tvSubmit.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.common_cardadded))
        val stored = server.cards("500100001").single().asJsonObject
        assertEquals(listOf("411111", "411111******1111", "06/31", "FR", "Layla Haddad"),
            listOf("bin", "cardNumber", "expDate", "country", "name").map { stored[it].asString })
    }

    @Test
    fun aCardIsUpdated() {
        runStartupSync()
        openCardsTab("500100002", "Harbour*77")
        openFirstCard()
        ViewPagerBinding.bind(find(MyCardDetailsFragment::class.java)!!.requireView()).checkBox.performClick()
        val form = form()
        // Editing keeps the billing address on.
        assertTrue(form.cbBillingAddress.isChecked && !form.cbBillingAddress.isEnabled)
        form.etCardNumber.editText!!.setText("4319407700004411")
        fillBilling(form, "United Kingdom")
        form.cbTerms.isChecked = true
        form.tvSubmit.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.common_cardupdated_title))
        val stored = server.cards("500100002").single().asJsonObject
        assertEquals(listOf("01", "06/31", "GB"), listOf("subtype", "expDate", "country").map { stored[it].asString })
    }

    /** Opens the add form of member 500100001, who has no card yet. */
    private fun openAddForm(): CardDetailsBinding {
        runStartupSync()
        openCardsTab("500100001", "Falcon#2026")
        ScrollListBinding.bind(await(MyCardsFragment::class.java).requireView()).subtitleText.performClick()
        return form()
    }

    /** Sends the form from the keyboard's Done key, which the form takes even while Add is not enabled. */
    private fun send(form: CardDetailsBinding) = form.etCardNumber.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)

    @Test
    fun theFormRefusesAMissingOrShortNumberAndABlankBillingField() {
        val form = openAddForm()
        send(form)
        assertEquals("This field is required", form.etCardNumber.error)
        form.etCardNumber.editText!!.setText("4111 1111 1111 111")
        // Fifteen digits: Add stays off and the digit limit is named.
        form.cbTerms.isChecked = true
        assertEquals(false, form.tvSubmit.isEnabled)
        send(form)
        assertEquals("Card number should have 16 digits", form.etCardNumber.error)
        // Sixteen digits with a billing address but no expiry: the expiry field says so.
        form.etCardNumber.editText!!.setText("4111111111111111")
        form.cbBillingAddress.isChecked = true
        form.tvSubmit.performClick()
        assertEquals("This field is required", form.ymfExpireDate.hint.toString())
        assertTrue(server.requestLog().none { it.startsWith("POST eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments") })
    }

    @Test
    fun theTabBarStepsAsideOnlyWhileTheKeyboardIsOpen() {
        openAddForm()
        val tabs = dashboard.findViewById<View>(R.id.item)
        assertTrue(tabs.isShown)
        // Robolectric gives the screen's size as the window's visible frame: the keyboard takes
        // the lower half of it, then closes.
        val screen = shadowOf(ShadowDisplay.getDefaultDisplay())
        val height = ShadowDisplay.getDefaultDisplay().height
        screen.setHeight(height / 2)
        dashboard.window.decorView.requestLayout()
        runMainLooper(deadline) { !tabs.isShown }
        assertEquals(View.GONE, tabs.visibility)
        screen.setHeight(height)
        dashboard.window.decorView.requestLayout()
        runMainLooper(deadline) { tabs.isShown }
        assertEquals(View.VISIBLE, tabs.visibility)
    }

    @Test
    fun aCardTheServerRefusesShowsItsMessageAndIsNotStored() {
        val form = openAddForm()
        // The member's stored address is prefilled.
        assertEquals("00000", form.etPostalCode.text.toString())
        // Sixteen digits, but not a Visa number.
        form.etCardNumber.editText!!.setText("5111111111111111")
        form.cbTerms.isChecked = true
        form.tvSubmit.performClick()
        runUntilDialogShows(deadline, "Some details of the request are missing or not valid.")
        assertEquals("", form.etCardNumber.editText!!.text.toString())
        assertEquals(0, server.cards("500100001").size())
    }

    @Test
    fun aRefusalAfterAnAddedCardIsShownAndNotTheEarlierSuccess() {
        var form = openAddForm()
        form.etCardNumber.editText!!.setText("4111111111111111")
        form.cbTerms.isChecked = true
        form.tvSubmit.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.common_cardadded))
        clickDialogText(app.getString(R.string.common_ok))
        // Back on the list, now with the card, the form opens again for a card the server refuses.
        val cards = ScrollListBinding.bind(await(MyCardsFragment::class.java).requireView())
        runMainLooper(deadline) { cards.iconImage.isShown }
        cards.iconImage.performClick()
        form = form()
        form.etCardNumber.editText!!.setText("5111111111111111")
        form.cbTerms.isChecked = true
        form.tvSubmit.performClick()
        runUntilDialogShows(deadline, "The details you entered do not match our records.")
        assertTrue(latestDialogTexts().contains("The details you entered do not match our records."))
        // "Card added" was shown once, for the first card only.
        assertEquals(1, ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(R.id.txt_title)?.text.toString() == app.getString(R.string.common_cardadded) })
        assertEquals(1, server.cards("500100001").size())
    }
}
