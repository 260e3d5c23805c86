/*
 * Exercises the dashboard's chat fragment against the test server. openChat signs in (or opens the
 * dashboard as a visitor), taps the toolbar chat icon and waits for the greeting; the tests then
 * type with say, wait with awaitText and tap shown texts with tap. Replies that open details
 * appear as dialog fragments in the chat's child fragment manager, found by tag through dialog.
 * Command buttons start an intent, which startFlow returns, and several tests build
 * ChatBotActivity from it to check which form fragment it hosts. Every test calls openChat first,
 * because it sets the dashboard and chat fields the helpers read.
 */
package com.belbezo.guest.android.ui.chatbot

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.latestDialogTexts
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runUntilDialogShows
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.shownTexts
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity
import com.belbezo.guest.android.ui.explore.milescalculator.BookFlightsFragment
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.belbezo.guest.android.ui.myaccount.AdditionalPreferencesFragment
import com.belbezo.guest.android.ui.myaccount.ChangePasswordFragment
import com.belbezo.guest.android.ui.myaccount.PassengerInformationFragment
import com.belbezo.guest.android.ui.myaccount.ProfileAddressFragment
import app.binding.FormBinding
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat assistant against the stand-in, opened from the dashboard toolbar's chat icon; the guided
 * flows run in ChatBotActivity, started by the fragment with the type / command extras it reads.
 */
@Config(qualifiers = "w400dp-h1200dp")
class ChatBotTest : StandInServerTest() {

    /**
     * Both are set by openChat. say, dialog and message read chat, so calling them before openChat
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dashboard: DashboardActivity
    private lateinit var chat: ChatBotFragment

    /**
     * Runs before each test, so the notification permission is already held when the login and
     * dashboard activities start.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Signs member 500100001 in (or opens the dashboard to a visitor) and adds the chat to it; the
     * start-up sync first when the test needs its data (the error texts, a visitor's token).
     */
    private fun openChat(visitor: Boolean = false, sync: Boolean = visitor) {
        // sync defaults to the value of visitor: visitors always sync, while members sync only
        // when a test passes sync = true.
        if (sync) runStartupSync()
        val intent = if (visitor) {
            // A visitor skips login, and the dashboard is built straight from an intent whose mode
            // extra is visitor.
            Intent(app, DashboardActivity::class.java).putExtra("mode", "visitor")
        } else {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
            login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
            login.findViewById<View>(R.id.loginBtn).performClick()
            // For a member, the dashboard is built from the intent the login click started. The !!
            // fails if login started nothing.
            nextIntent()!!
        }
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // The chat icon on the first page's toolbar opens the chat.
        runMainLooper(deadline) { dashboard.findViewById<View>(R.id.iv_chatbot)?.isShown == true }
        dashboard.findViewById<View>(R.id.iv_chatbot).performClick()
        runMainLooper(deadline) { find(ChatBotFragment::class.java, dashboard.supportFragmentManager)?.view != null }
        // find goes through findResumed, so chat is the resumed instance in the dashboard's
        // manager.
        chat = find(ChatBotFragment::class.java, dashboard.supportFragmentManager)!!
        // The chat opens itself with "Hi".
        awaitText(chat, "What would you like to do?")
    }

    private fun texts(v: View?) = shownTexts(v)

    /**
     * Takes a nullable fragment, so dialog(tag) can be polled before the dialog has been added.
     */
    private fun shown(fragment: Fragment?) = texts(fragment?.view)

    /** Runs the looper until the fragment (or the chat's dialog of this tag) shows the text, and checks it does. */
    private fun awaitText(fragment: Fragment, text: String) {
        runMainLooper(deadline) { shown(fragment).any { it.contains(text) } }
        // This assertion fails with the texts on screen when the deadline passes before the text
        // appears. The match is a substring test on each shown text.
        assertTrue("$text not in ${shown(fragment)}", shown(fragment).any { it.contains(text) })
    }

    /**
     * Same as the overload above, but for a dialog fragment found by tag in the chat's child
     * fragment manager.
     */
    private fun awaitText(tag: String, text: String) {
        runMainLooper(deadline) { shown(dialog(tag)).any { it.contains(text) } }
        assertTrue("$text not in ${shown(dialog(tag))}", shown(dialog(tag)).any { it.contains(text) })
    }

    /**
     * Returns null while no fragment with the tag is added to the chat's child manager; the tests
     * use that null to check that a dialog never opened or has closed.
     */
    private fun dialog(tag: String) = chat.childFragmentManager.findFragmentByTag(tag)

    /** Types a message and taps send. */
    private fun say(text: String) {
        // The text is set first; the send tap then acts on whatever the input field holds at that
        // moment.
        chat.requireView().findViewById<EditText>(R.id.searchInputText).setText(text)
        chat.requireView().findViewById<View>(R.id.searchSendIcon).performClick()
    }

    /** Taps the shown view with this text (or the nearest parent that takes taps), once its lists have laid out. */
    private fun tap(root: View, text: String) {
        // Collects every RecyclerView under root, depth first, including root itself.
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        // Waits until none of those lists has a pending layout or adapter update, so their child
        // views match the latest data before the search runs.
        runMainLooper(deadline) { lists(root).none { it.isLayoutRequested || it.hasPendingAdapterUpdates() } }
        // Depth-first search for the first shown TextView whose whole text equals the given text;
        // hidden views and partial matches are skipped.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test when no shown view carries the text.
        var view: View = find(root)!!
        // Climbs parents until one has a click listener, since the listener may sit on a row
        // rather than on its label. Climbing past the top of the view hierarchy fails the cast.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * This overload needs an explicit manager, because flows run in separate ChatBotActivity
     * instances as well as in the dashboard.
     */
    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager): T? =
        findResumed(type, manager)

    /** The chat message (a row of the list) that shows this text. */
    private fun message(text: String): View {
        val list = chat.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView)
        // Rows are tapped once the list has laid out its latest messages, as a user sees them.
        runMainLooper(deadline) { !list.isLayoutRequested && !list.hasPendingAdapterUpdates() }
        // contains on the list of texts needs one text to match exactly, unlike awaitText's
        // substring test. Only laid-out children are searched, and first throws when no row has
        // the text.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
    }

    private fun webView(fragment: Fragment): WebView {
        // Depth-first search for the first WebView under the fragment's view; the !! below fails
        // if there is none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(fragment.requireView())!!
    }

    /** Taps the command button the assistant offers and returns the screen the chat starts. */
    private fun startFlow(ask: String, button: String): Intent {
        say(ask)
        awaitText(chat, button)
        // The button is tapped inside the message row that carries it, so a view with the same
        // text elsewhere is not hit.
        tap(message(button), button)
        // Returns whatever the tap started, read with nextIntent; the !! fails if nothing was
        // started.
        return nextIntent()!!
    }

    /**
     * Counts chat POSTs by an exact match on method and path in the server's request log. The
     * opening greeting counts as one.
     */
    private fun chatCalls() = server.requestLog().count { it == "POST eygm-gcha/so/eygm-gcha/chats" }

    @Test
    fun aMessageIsAnsweredFromTheMembersDataAndTheDialogStackCarriesTheFollowUp() {
        openChat()
        assertTrue(shown(chat).contains("Hello Layla, I am your miles assistant."))
        say("How many miles do I have?")
        // The figures come from the member's data on the test server.
        awaitText(chat, "Layla, you have 24,500 miles and 31,000 tier miles.")
        assertTrue(shown(chat).contains("How many miles do I have?"))

        say("Show my transactions")
        awaitText(chat, "Which transactions would you like to see?")
        // "Flights" is understood only under the transactions topic the reply's context put on the stack.
        say("Flights")
        awaitText(chat, "5 transactions")
        assertTrue(shown(chat).containsAll(listOf("Flight AUH-LHR", "Flight LHR-AUH", "Flight AUH-BKK")))
        // Four calls: the greeting plus the three typed questions.
        assertEquals(4, chatCalls())
        // Each reply shows once: greeting and menu, then three questions with their answers.
        assertEquals(8, chat.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun aPickFromTheFullListOrTheOfferSheetIsSent() {
        openChat()
        say("Show my transactions")
        awaitText(chat, "Which transactions would you like to see?")
        // The message shows four choices; the full list opens from "See more" and filters as typed.
        assertTrue(!shown(chat).contains("Expired miles"))
        tap(message("Which transactions would you like to see?"), app.getString(R.string.see_more))
        runMainLooper(deadline) { shown(dialog("ChatDropDownDialogFragment")).contains("Redemptions") }
        val list = dialog("ChatDropDownDialogFragment")!!
        list.requireView().findViewById<EditText>(R.id.searchInput).setText("expired")
        // Waits for the filter to both show Expired miles and drop Flights, so the tap lands on
        // the filtered list.
        runMainLooper(deadline) { shown(list).contains("Expired miles") && !shown(list).contains("Flights") }
        tap(list.requireView(), "Expired miles")
        awaitText(chat, "2 transactions")
        assertTrue(shown(chat).contains("Miles expired"))
        // The pick closes the list: either the tag no longer resolves or the fragment held in list
        // is no longer added.
        assertTrue(dialog("ChatDropDownDialogFragment") == null || !list.isAdded)

        // The offers of the member's country; the sheet lists them all and its search narrows them.
        say("Any offers for me?")
        awaitText(chat, "5 offers in AE")
        tap(message("Offers for you"), app.getString(R.string.see_more))
        runMainLooper(deadline) { shown(dialog("ChatImageCarouselDialogFragment")).contains("Desert safari at half price") }
        val sheet = dialog("ChatImageCarouselDialogFragment")!!
        sheet.requireView().findViewById<EditText>(R.id.searchInput).setText("bike")
        val results = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Searching for bike narrows the sheet to a single result row.
        runMainLooper(deadline) { results.childCount == 1 }
        assertEquals(listOf("Corniche bike hire"), shown(sheet).filter { it.contains("bike hire") })
        tap(sheet.requireView(), "View offer")
        awaitText("ChatOfferDetailsDialogFragment", "Corniche bike hire")
    }

    @Test
    fun cardArticleAndLinkDetailsOpenFromTheChat() {
        openChat()
        // No payment card: the assistant shows a co-brand card to apply for, with its page.
        say("Tell me about credit cards")
        awaitText("ChatCoBrandDetailsDialogFragment", "Harbour Bank Miles Visa")
        // The co-brand dialog's WebView loads the card's apply page from the server's base URL.
        assertEquals(server.baseUrl() + "pages/apply-harbour",
            shadowOf(webView(dialog("ChatCoBrandDetailsDialogFragment")!!)).lastLoadedUrl)

        say("What is my tier?")
        awaitText("ChatCustomMessageDialogFragment", "Your Silver tier")
        // The tier dialog renders its HTML through loadData rather than a URL, so the text is
        // checked in the last loaded data.
        assertTrue(shadowOf(webView(dialog("ChatCustomMessageDialogFragment")!!)).lastLoadData.data
            .contains("69,000 more tier miles take you to the next tier."))

        say("I need help")
        awaitText(chat, "Programme terms")
        tap(message("Programme terms"), "Programme terms")
        runMainLooper(deadline) { dialog("ChatWebLinkDetailsDialogFragment")?.view != null }
        assertEquals(server.baseUrl() + "pages/programme-terms",
            shadowOf(webView(dialog("ChatWebLinkDetailsDialogFragment")!!)).lastLoadedUrl)
    }

    @Test
    fun anOfferFromTheChatIsAddedToTheWishlistAndRemoved() {
        openChat()
        say("Any offers for me?")
        awaitText(chat, "Desert safari at half price")
        tap(message("Offers for you"), "View offer")
        awaitText("ChatOfferDetailsDialogFragment", "Desert safari at half price")
        val star = dialog("ChatOfferDetailsDialogFragment")!!.requireView().findViewById<android.widget.ImageView>(R.id.iconImage)
        // The star is identified by the resource its drawable was created from; it is empty before
        // the offer is on the wishlist.
        assertEquals(R.drawable.ic_star_empty, shadowOf(star.drawable).createdFromResId)

        star.performClick()
        // The first tap adds the offer's id on the server. The icon change is then awaited on its
        // own.
        runMainLooper(deadline) { server.wishlist("500100001") == listOf("OF1001") }
        assertEquals(listOf("OF1001"), server.wishlist("500100001"))
        runMainLooper(deadline) { shadowOf(star.drawable).createdFromResId == R.drawable.ic_star_full }
        assertEquals(R.drawable.ic_star_full, shadowOf(star.drawable).createdFromResId)

        // A second tap removes the offer, which empties the wishlist and sets the star back to
        // empty.
        star.performClick()
        runMainLooper(deadline) { server.wishlist("500100001").isEmpty() }
        assertEquals(emptyList<String>(), server.wishlist("500100001"))
        runMainLooper(deadline) { shadowOf(star.drawable).createdFromResId == R.drawable.ic_star_empty }
        assertEquals(R.drawable.ic_star_empty, shadowOf(star.drawable).createdFromResId)
    }

    @Test
    fun theMilesCalculatorCommandOpensTheCalculatorOnceTheFlightDictionaryIsIn() {
        openChat()
        val intent = startFlow("Can you calculate my miles?", "Open the miles calculator")
        assertEquals(ChatBotActivity::class.java.name, intent.component?.className)
        assertEquals("miles_calculator", intent.getStringExtra("type"))
        val flow = Robolectric.buildActivity(ChatBotActivity::class.java, intent).setup().get()
        runMainLooper(deadline) { find(BookFlightsFragment::class.java, flow.supportFragmentManager) != null }
        // Once the calculator fragment is present, the request log must already hold the flight
        // dictionary request.
        assertTrue(server.requestLog().contains("GET eygm-gcon/so/eygm-gcon/rs/v1.0/flightDictionaries"))
        assertTrue(shown(find(BookFlightsFragment::class.java, flow.supportFragmentManager)).contains(app.getString(R.string.miles_calculator)))
    }

    @Test
    fun aProfileCommandOpensItsFormUnderItsHeading() {
        openChat()
        val intent = startFlow("I want to update my address", "Update my address")
        assertEquals("profile_info", intent.getStringExtra("type"))
        val flow = Robolectric.buildActivity(ChatBotActivity::class.java, intent).setup().get()
        runMainLooper(deadline) { find(ProfileAddressFragment::class.java, flow.supportFragmentManager) != null }
        // The profile form's heading is read from the flow activity's toolbar, not from the
        // fragment.
        assertTrue(texts(flow.findViewById(R.id.toolbar)).contains(app.getString(R.string.contact_details_heading)))
    }

    @Test
    fun passwordPassengerAndPreferenceCommandsRunTheirFormsInTheChatActivity() {
        openChat()
        val reset = startFlow("I want to change my password", "Change my password")
        // This command comes in the command extra, while the calculator and profile flows are
        // identified by the type extra.
        assertEquals("reset_password", reset.getStringExtra("command"))
        val flow = Robolectric.buildActivity(ChatBotActivity::class.java, reset).setup().get()
        runMainLooper(deadline) { find(ChangePasswordFragment::class.java, flow.supportFragmentManager)?.view != null }
        val form = FormBinding.bind(find(ChangePasswordFragment::class.java, flow.supportFragmentManager)!!.requireView())
        form.etCurrentPassword.editText!!.setText("Falcon#2026")
        form.etNewPassword.editText!!.setText("Oasis#2031")
        form.etConfirmPassword.editText!!.setText("Oasis#2031")
        // The tap on fifthLabel submits the form. Success is judged by the success dialog and by
        // the PUT in the request log.
        form.fifthLabel.performClick()
        runUntilDialogShows(deadline, app.getString(R.string.text_label_message_change_password_success))
        assertTrue(server.requestLog().contains("PUT eygm-auth/so/eygm-auth/rs/v1.0/passwords"))

        // Each remaining command gets a fresh ChatBotActivity built from its own intent, all
        // started from the same chat.
        for ((ask, button, screen) in listOf(
                Triple("Update my passenger details", "Update my passenger information", PassengerInformationFragment::class.java),
                Triple("Change my preferences", "Update my preferences", AdditionalPreferencesFragment::class.java))) {
            val next = Robolectric.buildActivity(ChatBotActivity::class.java, startFlow(ask, button)).setup().get()
            runMainLooper(deadline) { find(screen, next.supportFragmentManager)?.view != null }
            assertTrue(find(screen, next.supportFragmentManager)!!.isResumed)
        }
    }

    @Test
    fun aFlightSearchCommandOpensTheBookingPage() {
        openChat()
        val intent = startFlow("I want to book a trip", "Search flights")
        assertEquals("search_flight", intent.getStringExtra("command"))
        val flow = Robolectric.buildActivity(ChatBotActivity::class.java, intent).setup().get()
        runMainLooper(deadline) { find(BookFlightsFragment::class.java, flow.supportFragmentManager) != null }
        assertTrue(shown(find(BookFlightsFragment::class.java, flow.supportFragmentManager)).contains(app.getString(R.string.book_flights)))
    }

    @Test
    fun aVisitorIsSentToForgotPasswordEnrolmentAndLogin() {
        openChat(visitor = true)
        assertTrue(shown(chat).contains("Hello, I am your miles assistant."))
        val forgot = startFlow("I forgot my password", "Reset my password by e-mail")
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component?.className)
        // The forgot-password screen opens with its mode extra set to forgot.
        assertEquals("forgot", forgot.getStringExtra("mode"))
        assertEquals(EnrolmentActivity::class.java.name, startFlow("How do I join?", "Join now").component?.className)

        // Member matters ask for sign-in: the login command passes through the chat activity.
        val login = startFlow("How many miles do I have?", "Sign in")
        assertEquals("login_now", login.getStringExtra("type"))
        val flow = Robolectric.buildActivity(ChatBotActivity::class.java, login).setup().get()
        assertEquals(LoginActivity::class.java.name, nextIntent()?.component?.className)
        // Building the flow from the login command starts LoginActivity, and the flow activity is
        // already finishing.
        assertTrue(flow.isFinishing)
    }

    @Test
    fun blankInputIsNotSentAndAMessageTheAssistantRefusesShowsItsError() {
        // The only test that passes sync = true for a signed-in member.
        openChat(sync = true)
        say("   ")
        // Blank input sends nothing, so the count stays at the greeting's single call.
        assertEquals(1, chatCalls())
        say("x".repeat(3000))
        // A 3000-character message is sent and refused; its error dialog shows, and the count
        // below rises to 2.
        runUntilDialogShows(deadline, "Invalid request")
        assertTrue(latestDialogTexts().contains("Invalid request"))
        assertEquals(2, chatCalls())
        // Input is usable again after the error.
        assertTrue(chat.requireView().findViewById<View>(R.id.searchSendIcon).isEnabled)
    }

    @Test
    fun aNoneOfTheseChoiceGoesAsNoMessageAndLeavesTheTopic() {
        openChat()
        say("Show my transactions")
        awaitText(chat, "Which transactions would you like to see?")
        tap(message("Which transactions would you like to see?"), app.getString(R.string.see_more))
        runMainLooper(deadline) { shown(dialog("ChatDropDownDialogFragment")).contains("Redemptions") }
        val list = dialog("ChatDropDownDialogFragment")!!
        list.requireView().findViewById<EditText>(R.id.searchInput).setText("none")
        runMainLooper(deadline) { shown(list).contains("None of these") }
        tap(list.requireView(), "None of these")
        awaitText(chat, "No problem. Is there anything else I can help you with?")
        // The answered message is locked: its full list no longer opens.
        tap(message("Which transactions would you like to see?"), app.getString(R.string.see_more))
        // A short fixed wait of 200 ms from now, because the dialog is expected never to appear;
        // the assertion after it checks that the tag still resolves to nothing.
        runMainLooper(SystemClock.uptimeMillis() + 200) { dialog("ChatDropDownDialogFragment") != null }
        assertEquals(null, dialog("ChatDropDownDialogFragment"))
        // The transactions topic is off the stack, so "Flights" no longer picks a list.
        say("Flights")
        // With the topic dropped, Flights on its own is not understood.
        awaitText(chat, "Sorry, I did not understand")
    }
}
