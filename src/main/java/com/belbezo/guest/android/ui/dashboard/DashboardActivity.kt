/*
 * Hosts the dashboard for both signed-in users and visitors: a nav host fragment holds the
 * screens, and a custom bottom tab bar switches between them. onCreate builds the view models,
 * picks the start screen and any first screens from the "mode" intent extra, and hands
 * notification extras to handleNotificationTap. It also registers a destination listener that
 * hides the tab bar on full-screen pages. Tab clicks and most navigateTo methods move through
 * navController4 with the slide animations in navBuilder, while the select*Tab methods only
 * repaint the bar and record selectedTabId. The consent and WhatsApp prompts chain
 * dashboardViewModel requests, each observed through a new ObserverFunctionAdapter that skips the
 * event present before the request.
 */
package com.belbezo.guest.android.ui.dashboard

import account.ui.AccountViewModel
import account.ui.MyAccountViewModelFactory
import account.ui.PhoneNumberDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.callback.ActivityResultListener
import app.callback.BackPressHandler
import app.callback.BackPressHandler2
import app.callback.PlaceholderResult
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.ui.cardstore.BankSelectionDialog
import com.belbezo.guest.android.ui.cardstore.CardSearchDialogFragment
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModel
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.analytics.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.di.DashboardViewModel
import app.dashboard.di.DashboardViewModelFactory
import app.binding.FragmentContainerBinding3
import app.explore.di.ExploreViewModel
import app.explore.di.ExploreViewModelFactory
import app.di.fragments.HomeViewModel
import app.di.fragments.HomeViewModelFactory
import javax.inject.Inject
import app.notifications2.NotificationViewModel
import app.notifications2.NotificationViewModelFactory
import app.hilt.generated.HomeViewModel as OfferViewModel
import app.hilt.generated.HomeViewModelFactory as OfferViewModelFactory
import app.ui.base.applyWindowStyle
import com.belbezo.guest.android.ui.login.LoginActivity

@AndroidEntryPoint
class DashboardActivity : DashboardHiltActivity(), BackPressHandler2 {
    @Inject
    lateinit var dashboardFactory: DashboardViewModelFactory

    @Inject
    lateinit var homeFactory: HomeViewModelFactory

    @Inject
    lateinit var offerFactory: OfferViewModelFactory

    @Inject
    lateinit var cardStoreViewModelFactory: CardStoreViewModelFactory

    @Inject
    lateinit var exploreViewModelFactory: ExploreViewModelFactory

    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var notificationFactory: NotificationViewModelFactory

    /**
     * The view model fields below are assigned in onCreate through ViewModelProvider(this, ...).
     * That scopes each one to this activity, so the same instance survives a recreation.
     */
    lateinit var exploreViewModel: ExploreViewModel

    /**
     * Always null; the getter returns no result.
     */
    val placeholder: PlaceholderResult?
        get() = null

    lateinit var cardStoreViewModel: CardStoreViewModel

    lateinit var homeViewModel: HomeViewModel

    lateinit var dashboardViewModel: DashboardViewModel

    lateinit var offerViewModel: OfferViewModel

    lateinit var notificationViewModel: NotificationViewModel

    private lateinit var binding: FragmentContainerBinding3

    /**
     * Lazy because binding must be inflated first. The first access comes after setContentView in
     * onCreate and finds the NavHostFragment inside fragmentContainer.
     */
    private val navController4: NavController by lazy {
        binding.fragmentContainer.getFragment<NavHostFragment>().navController
    }

    /**
     * Set once in onCreate. Each navigation calls build(), so every helper gets the same enter,
     * exit and pop animations.
     */
    private lateinit var navBuilder: NavOptions.Builder

    // Id of the currently selected bottom tab; clicks on it are ignored.
    private var selectedTabId = 0

    /**
     * Launch mode from the "mode" extra, or "" when it is absent, and always compared with case
     * ignored, so "Visitor" counts as visitor. It is null only before onCreate, where equals on
     * null returns false.
     */
    private var mode: String? = null

    /**
     * Handles bottom bar clicks and the back button. A click on the tab already held in
     * selectedTabId does nothing. This method never changes selectedTabId; only the select*Tab
     * methods and resetTabSelection do. Every tab clears the card store's cardList and
     * cardSubtypes before switching.
     */
    fun onClick(v: View) {
        val id = v.id
        if (id == selectedTabId) return

        when (v.id) {
            R.id.home_tab -> {
                cardStoreViewModel.cardList.clear()
                cardStoreViewModel.cardSubtypes.clear()

                if (mode.equals("visitor", ignoreCase = true)) {
                    navigateToLogin()
                } else {
                    navigateToHome()
                }
            }

            R.id.cards_tab -> {
                cardStoreViewModel.cardList.clear()
                cardStoreViewModel.cardSubtypes.clear()
                // Page 0, not in add mode and with no card to show.
                openCardPage(0, false, null)
            }

            R.id.offers_tab -> {
                cardStoreViewModel.cardList.clear()
                cardStoreViewModel.cardSubtypes.clear()
                // Offers at page 0 and wish tab 0, with an empty offer id.
                navigateToOffers(0, 0)
            }

            R.id.cardStore_tab -> {
                cardStoreViewModel.cardList.clear()
                cardStoreViewModel.cardSubtypes.clear()
                navigateToCardStore()
            }

            R.id.profile_tab -> {
                cardStoreViewModel.cardList.clear()
                cardStoreViewModel.cardSubtypes.clear()
                if (mode.equals("visitor", ignoreCase = true)) {
                    navigateToLogin()
                } else {
                    navigateToProfile()
                }
            }

            // Goes through the back listener and handleBackNavigation, the same as a system back
            // press.
            R.id.btn_back -> onBackPressed()
        }
    }

    /**
     * Opens cardPage with the given page, add-card flag and optional card. A null card puts a null
     * entry under "card". Navigation errors are printed and swallowed, so the current screen
     * stays.
     */
    private fun openCardPage(page: Int, addCard: Boolean, card: MyCard?) {
        try {
            val bundle = Bundle().apply {
                putInt("page", page)
                putBoolean("addCard", addCard)
                putParcelable("card", card)
            }
            navController4.navigate(R.id.cardPage, bundle, navBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The profile counts as loaded when either the first or the last name is non-empty. Otherwise
     * the customer details are loaded through homeViewModel, so this runs after it is set.
     */
    private fun fetchProfileIfMissing() {
        // A missing response or missing basic data also counts as having no name, so it triggers a
        // fetch.
        val profile = app.me.customerDetailsResponse?.customerBasicData
        if (profile?.firstName.isNullOrEmpty() && profile?.lastName.isNullOrEmpty()) {
            homeViewModel.fetchProfile()
        }
    }

    /**
     * Sets the graph with default start arguments: the given page, wishpage 0 and an empty
     * offerId, which are the same keys navigateToOffers passes. It is called only for the visitor
     * start on offerTabPage.
     */
    private fun setNavigationGraph(page: Int, graph: NavGraph) {
        val bundle = Bundle()
        bundle.putInt("page", page)
        bundle.putInt("wishpage", 0)
        bundle.putString("offerId", "")
        navController4.setGraph(graph, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches this activity to alerts before any later step or callback shows a dialog
        // through it.
        alerts.attachActivity(this)

        binding = FragmentContainerBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        // Built before any navigation call below, since navigateToHome, openCardPage and the other
        // helpers read it.
        navBuilder = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)

        // A failure while reading the extras also gives "", so mode is never null after this line.
        mode = try {
            intent.extras?.getString("mode") ?: ""
        } catch (e: Exception) {
            ""
        }

        // These must exist before fetchProfileIfMissing and the destination listener below, which
        // read homeViewModel and cardStoreViewModel.
        dashboardViewModel = ViewModelProvider(this, dashboardFactory).get(DashboardViewModel::class.java)
        homeViewModel = ViewModelProvider(this, homeFactory).get(HomeViewModel::class.java)
        offerViewModel = ViewModelProvider(
            this, offerFactory
        ).get(OfferViewModel::class.java)
        cardStoreViewModel = ViewModelProvider(this, cardStoreViewModelFactory).get(CardStoreViewModel::class.java)
        exploreViewModel = ViewModelProvider(this, exploreViewModelFactory).get(ExploreViewModel::class.java)
        myAccountViewModel = ViewModelProvider(this, myAccountViewModelFactory).get(AccountViewModel::class.java)
        // The "additional_preferences" key makes this a second AccountViewModel from the same
        // factory, held apart from the unkeyed myAccountViewModel.
        myAccountViewModelForPreferences = ViewModelProvider(
            this, myAccountViewModelFactory
        ).get("additional_preferences", AccountViewModel::class.java)
        notificationViewModel = ViewModelProvider(this, notificationFactory).get(NotificationViewModel::class.java)

        fetchProfileIfMissing()

        // The start destination is chosen from mode before setGraph, which creates the start
        // screen.
        val navGraph = navController4.navInflater.inflate(R.navigation.dashboard)
        if (mode.equals("visitor", ignoreCase = true)) {
            navGraph.setStartDestination(R.id.offerTabPage)
            setNavigationGraph(0, navGraph)

            // In visitor mode the home and profile icons and labels are painted black, and the
            // select*Tab methods keep these labels black for visitors.
            binding.item.homeIcon.setImageResource(R.drawable.ic_home)
            binding.item.homeLabel.setTextColor(getColor(R.color.black))
            binding.item.profileIcon.setImageResource(R.drawable.ic_account_dark)
            binding.item.profileLabel.setTextColor(getColor(R.color.black))
        } else {
            navGraph.setStartDestination(R.id.homePage)
            // The signed-in start passes the intent extras unchanged as the start arguments.
            navController4.setGraph(navGraph, intent.extras)

            // Skipped on recreation, because the restored back stack already holds these screens.
            // Each branch pushes homePage first so back returns there. For example, profile mode
            // leaves home, then profile, then settings on top. Unknown or empty modes stay on the
            // start page.
            if (savedInstanceState == null) when {
                mode.equals("profile", ignoreCase = true) -> {
                    navigateToHome()
                    navigateToProfile()
                    navigateToSettings()
                }
                mode.equals("gamification", ignoreCase = true) ->
                    navigateToHome()
                mode.equals("add_my_card", ignoreCase = true) -> {
                    navigateToHome()
                    // Opens cardPage in add mode with no card.
                    openCardPage(0, true, null)
                }
                mode.equals("show_my_card", ignoreCase = true) -> {
                    navigateToHome()
                    // API 33 and up use the typed getParcelable; older versions use the untyped
                    // call.
                    val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.extras?.getParcelable("card", MyCard::class.java)
                    } else {
                        intent.extras?.getParcelable<MyCard>("card")
                    }
                    // The card from the extras may be null, which opens cardPage without one.
                    openCardPage(0, false, card)
                }
                mode.equals("offers", ignoreCase = true) -> {
                    navigateToHome()
                    navigateToOffers(0, 0)
                }
            }
        }

        // Runs for any launch with extras, including launches that carry only a mode. Absent keys
        // come through as "", except deliveryId, which can be null.
        if (intent.extras != null) {
            val link = intent.extras!!.getString("link", "")
            val title = intent.extras!!.getString("title", "")
            val webUrl = intent.extras!!.getString("webUrl", "")
            val messageId = intent.extras!!.getString("messageId", "")
            val deliveryId = intent.extras!!.getString("deliveryId")
            handleNotificationTap(link, messageId, deliveryId, title, webUrl)
            // Removed after handling, so a later read of this intent does not pass the same tap on
            // again.
            intent.removeExtra("link")
            intent.removeExtra("title")
            intent.removeExtra("webUrl")
            intent.removeExtra("messageId")
            intent.removeExtra("deliveryId")
        }

        // NavController also calls this at once for the current destination, so the bar's
        // visibility is right from the first screen.
        navController4.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, bundle: Bundle? ->

            val screenName = destination.label?.toString() ?: destination.id.toString()
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", screenName)

            // The listed full-screen pages hide the tab bar, and every other destination shows it
            // again. The search and card tab pages also clear the card store lists.
            when (navController4.currentDestination?.id) {
                R.id.searchTabPage -> {
                    cardStoreViewModel.cardList.clear()
                    cardStoreViewModel.cardSubtypes.clear()
                    hideContent()
                }

                R.id.cardTabPage -> {
                    cardStoreViewModel.cardList.clear()
                    cardStoreViewModel.cardSubtypes.clear()
                    hideContent()
                }

                R.id.scanTabPage, R.id.quickActionsPage -> {
                    hideContent()
                }
                R.id.filterPage -> {
                    hideContent()
                }
                R.id.contactPage -> {
                    hideContent()
                }
                R.id.exploreFilterPage -> {
                    hideContent()
                }
                R.id.notificationDetailPage -> {
                    hideContent()
                }
                R.id.webviewFragment -> {
                    hideContent()
                }
                else -> {
                    showContent()
                }
            }
        }
    }

    /**
     * Window styling is reapplied on every start, not only on create.
     */
    override fun onStart() {
        super.onStart()
        applyWindowStyle(this)
    }

    /**
     * The push listener points at this activity only while it is resumed. onPause clears it before
     * calling super.
     */
    override fun onResume() {
        super.onResume()
        app.setPushNotificationListener(this)
    }

    override fun onPause() {
        app.setPushNotificationListener(null)
        super.onPause()
    }

    lateinit var myAccountViewModel: AccountViewModel
    lateinit var myAccountViewModelForPreferences: AccountViewModel

    /**
     * Confirm records consent through refreshDashboardData(true). Cancel does not decline at once;
     * it opens showRefreshDialog, which asks again.
     */
    private fun showDigitalCardConsentDialog() {
        alerts.showConfirmCancelDialog(
            R.drawable.ic_alert_hole,
            getString(R.string.digital_card_consent_title),
            getString(R.string.digital_card_consent_desc),
            DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                refreshDashboardData(
                    true
                )
            },
            DialogInterface.OnClickListener { dialog: DialogInterface?, id: Int ->
                showRefreshDialog()
            })
    }

    /**
     * Reloads the login status and reacts to its next result. previous holds the event present
     * before the request; LiveData hands its current value to a new observer, and the identity
     * check turns that old event into null so it is ignored. removeObservers drops this activity's
     * earlier observers, so one result is not handled twice.
     */
    private fun observeAddCardState(status: Boolean, digitalConsent: Boolean) {
        val previous = dashboardViewModel.loginStatusLiveData.value
        dashboardViewModel.loadLoginStatus()
        dashboardViewModel.loginStatusLiveData.removeObservers(this)
        dashboardViewModel.loginStatusLiveData.observe(this,(ObserverFunctionAdapter({ e: Event<*> ->
            val r = if (e === previous) null else e.content
            // Results of other types, and the skipped old event, do nothing.
            if (r is ForgotPasswordResult) {
                if (r is ForgotPasswordResult.ResourceSuccess) {
                    // On success, status true shows the preference-updated message. Otherwise
                    // digitalConsent true shows the consent validation message, and false only
                    // dismisses progress.
                    progressDialog.dismiss()

                    if (status) {
                        alerts.showImageMessage(
                            R.drawable.ic_preferenece_update,
                            getString(R.string.preference_update_title),
                            getString(R.string.preference_update_desc),
                            getString(R.string.ok_text),
                            DialogInterface.OnClickListener { dialog, which ->

                            }
                        )
                    } else if (digitalConsent) {
                        // The card modes stay on their card page; every other launch returns to
                        // home beneath the message.
                        if (!mode.equals("add_my_card", ignoreCase = true) && !mode.equals(
                                "show_my_card",
                                ignoreCase = true
                            )
                        ) {
                            navigateToHome()
                        }
                        alerts.showImageMessage(
                            R.drawable.ic_alert,
                            getString(R.string.digital_card_consent_validation_title),
                            getString(R.string.digital_card_consent_validation_msg),
                            getString(R.string.ok_text),
                            DialogInterface.OnClickListener { dialog, which ->

                            }
                        )
                    }
                }else if (r is ForgotPasswordResult.ErrorState) {
                    dismissProgress()
                    alerts.showInfo(r.message, r.subMessage)
                } else if (r is ForgotPasswordResult.LoadingState) {
                    showProgress()
                }
            }
        })))
    }

    /**
     * A second chance after declining: confirm still sends consent true, and cancel sends false.
     */
    private fun showRefreshDialog() {
        alerts.showConfirmCancelDialog(
            R.drawable.ic_warning_dark,
            getString(R.string.digital_card_consent_decline_title),
            getString(R.string.digital_card_consent_decline_msg),
            DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                refreshDashboardData(
                    true
                )
            },
            DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                refreshDashboardData(
                    false
                )
            })
    }

    /**
     * Sends the consent choice. On success it chains observeAddCardState(false,
     * digitalCardConsent), so the login status is reloaded before the validation message. It uses
     * the same old-event skip and observer replacement as observeAddCardState.
     */
    private fun refreshDashboardData(digitalCardConsent: Boolean) {
        val previous = dashboardViewModel.toggleFlierNotificationLiveData.value
        dashboardViewModel.requestForToggleFlierNotificationSettings(digitalCardConsent)
        dashboardViewModel.toggleFlierNotificationLiveData.removeObservers(this)
        dashboardViewModel.toggleFlierNotificationLiveData.observe(this,(ObserverFunctionAdapter({ e: Event<*> ->
            val r = if (e === previous) null else e.content
            if (r is ForgotPasswordResult) {
                if (r is ForgotPasswordResult.ResourceSuccess) {
                    observeAddCardState(
                        status = false,
                        digitalConsent = digitalCardConsent
                    )
                } else if (r is ForgotPasswordResult.ErrorState) {
                    dismissProgress()

                    alerts.showInfo(r.message, r.subMessage)
                } else if (r is ForgotPasswordResult.LoadingState) {
                    showProgress()
                }
                // Clears focus after each handled result. A null currentFocus throws at the !!,
                // and that exception is only printed.
                try {
                    currentFocus!!.clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })))
    }

    /**
     * Does nothing without app, me or the customer details. A digitalCardConsent of 0 opens the
     * consent prompt; a null additionalDetail or any other value skips it. Independently, the
     * number dialog opens when WhatsApp is opted in with no number saved and the popup was not yet
     * shown for this eygNumber, so both prompts can open in one call.
     */
    fun checkProfileConsentAndContact() {
        val application = app ?: return
        val me = application.me
        if (me == null) return

        val response = me.customerDetailsResponse
        if (response == null) return

        response.additionalDetail?.let { detail ->
            if (detail.digitalCardConsent == 0) {
                showDigitalCardConsentDialog()
            }
        }

        val marketingPrefs = response.marketingPreferences

        if (marketingPrefs != null && marketingPrefs.whatsApp) {
            if (marketingPrefs.whatsAppNumber.isNullOrEmpty()) {
                // Once the popup has been shown, the WhatsAppPopup setting holds eygNumber +
                // "-whatsAppPopup", for example "123-whatsAppPopup" for eygNumber 123. Case is
                // ignored in the comparison.
                if (!app.settings.getWhatsAppPopup().equals(app.eygNumber + "-whatsAppPopup", ignoreCase = true)) {
                    showWhatsAppNumberDialog()
                }
            }
        }
    }

    /**
     * The dialog starts with an empty dial code and number. Its callback passes back the entered
     * number and whether it was submitted.
     */
    private fun showWhatsAppNumberDialog() {
        val dialog = PhoneNumberDialogFragment()
        dialog.setDialCode("")
        dialog.setPhoneNumber("")
        dialog.setApp(app)
        dialog.setCallback { newNumber: String?, entered: Boolean ->
            saveWhatsAppNumber(newNumber, entered)
        }
        dialog.show(supportFragmentManager, "WhatsappNumberDialogFragment")
    }

    /**
     * The popup flag is stored first, so the WhatsApp prompt is not shown again for this eygNumber
     * even when the user closes it without a number. A null number or isSubmitted false stops
     * after the alert dialog is closed.
     */
    private fun saveWhatsAppNumber(whatsAppNum: String?, isSubmitted: Boolean) {
        app.settings.setWhatsAppPopup(app.eygNumber + "-whatsAppPopup")
        alerts.dismissDialog()
        if (isSubmitted && whatsAppNum != null) {
            submitWhatsAppNumber(whatsAppNum)
        }
    }

    /**
     * Saves the number using the same old-event skip as observeAddCardState. On success it reloads
     * the login status, and observeAddCardState(true, false) shows the preference-updated message.
     */
    private fun submitWhatsAppNumber(whatsAppNum: String) {
        val previous = dashboardViewModel.saveMobilePreferenceStatusLiveData.value
        dashboardViewModel.requestForMobileNumber(whatsAppNum)
        dashboardViewModel.saveMobilePreferenceStatusLiveData.removeObservers(this)
        dashboardViewModel.saveMobilePreferenceStatusLiveData.observe(this,(ObserverFunctionAdapter({ e: Event<*> ->
            val r = if (e === previous) null else e.content
            if (r is ForgotPasswordResult) {
                if (r is ForgotPasswordResult.ResourceSuccess) {
                    observeAddCardState(true, false)
                } else if (r is ForgotPasswordResult.ErrorState) {
                    dismissProgress()

                    alerts.showInfo(r.message, r.subMessage)
                } else if (r is ForgotPasswordResult.LoadingState) {
                    showProgress()
                }
            }
        })))
    }

    /**
     * Marks home selected and records it, so onClick ignores further home clicks. Each select*Tab
     * sets exactly one tab selected and gives its label nav_selected, with the others
     * nav_unselected. In visitor mode the home and profile labels stay black.
     */
    fun selectHomeTab() {
        selectedTabId = R.id.home_tab
        binding.item.apply {
            homeTab.isSelected = true
            cardsTab.isSelected = false
            offersTab.isSelected = false
            cardStoreTab.isSelected = false
            profileTab.isSelected = false

            if (mode.equals("visitor", ignoreCase = true)) {
                profileLabel.setTextColor(getColor(R.color.black))
                homeLabel.setTextColor(getColor(R.color.black))
            } else {
                profileLabel.setTextColor(getColor(R.color.nav_unselected))
                homeLabel.setTextColor(getColor(R.color.nav_selected))
            }
            cardsLabel.setTextColor(getColor(R.color.nav_unselected))
            offersLabel.setTextColor(getColor(R.color.nav_unselected))
            cardStoreLabel.setTextColor(getColor(R.color.nav_unselected))
        }
    }

    /**
     * Same pattern with profile selected; the profile label turns nav_selected only outside
     * visitor mode.
     */
    fun selectProfileTab() {
        selectedTabId = R.id.profile_tab
        binding.item.apply {
            homeTab.isSelected = false
            cardsTab.isSelected = false
            offersTab.isSelected = false
            cardStoreTab.isSelected = false
            profileTab.isSelected = true

            if (mode.equals("visitor", ignoreCase = true)) {
                profileLabel.setTextColor(getColor(R.color.black))
                homeLabel.setTextColor(getColor(R.color.black))
            } else {
                profileLabel.setTextColor(getColor(R.color.nav_selected))
                homeLabel.setTextColor(getColor(R.color.nav_unselected))
            }
            cardsLabel.setTextColor(getColor(R.color.nav_unselected))
            offersLabel.setTextColor(getColor(R.color.nav_unselected))
            cardStoreLabel.setTextColor(getColor(R.color.nav_unselected))
        }
    }

    /**
     * Same pattern with cards selected; home and profile go unselected, or black for visitors.
     */
    fun selectCardsTab() {
        selectedTabId = R.id.cards_tab
        binding.item.apply {
            homeTab.isSelected = false
            cardsTab.isSelected = true
            offersTab.isSelected = false
            cardStoreTab.isSelected = false
            profileTab.isSelected = false

            if (mode.equals("visitor", ignoreCase = true)) {
                profileLabel.setTextColor(getColor(R.color.black))
                homeLabel.setTextColor(getColor(R.color.black))
            } else {
                profileLabel.setTextColor(getColor(R.color.nav_unselected))
                homeLabel.setTextColor(getColor(R.color.nav_unselected))
            }
            cardsLabel.setTextColor(getColor(R.color.nav_selected))
            offersLabel.setTextColor(getColor(R.color.nav_unselected))
            cardStoreLabel.setTextColor(getColor(R.color.nav_unselected))
        }
    }

    /**
     * Same pattern with offers selected.
     */
    fun selectOffersTab() {
        selectedTabId = R.id.offers_tab
        binding.item.apply {
            homeTab.isSelected = false
            cardsTab.isSelected = false
            offersTab.isSelected = true
            cardStoreTab.isSelected = false
            profileTab.isSelected = false

            if (mode.equals("visitor", ignoreCase = true)) {
                profileLabel.setTextColor(getColor(R.color.black))
                homeLabel.setTextColor(getColor(R.color.black))
            } else {
                profileLabel.setTextColor(getColor(R.color.nav_unselected))
                homeLabel.setTextColor(getColor(R.color.nav_unselected))
            }
            cardsLabel.setTextColor(getColor(R.color.nav_unselected))
            offersLabel.setTextColor(getColor(R.color.nav_selected))
            cardStoreLabel.setTextColor(getColor(R.color.nav_unselected))
        }
    }

    fun selectCardStoreTab() {
        // The cards tab opens the same container (cardPage); there its screens light the cards tab.
        if (navController4.currentDestination?.id == R.id.cardPage) return selectCardsTab()
        selectedTabId = R.id.cardStore_tab
        binding.item.apply {
            homeTab.isSelected = false
            cardsTab.isSelected = false
            offersTab.isSelected = false
            cardStoreTab.isSelected = true
            profileTab.isSelected = false

            if (mode.equals("visitor", ignoreCase = true)) {
                profileLabel.setTextColor(getColor(R.color.black))
                homeLabel.setTextColor(getColor(R.color.black))
            } else {
                profileLabel.setTextColor(getColor(R.color.nav_unselected))
                homeLabel.setTextColor(getColor(R.color.nav_unselected))
            }
            cardsLabel.setTextColor(getColor(R.color.nav_unselected))
            offersLabel.setTextColor(getColor(R.color.nav_unselected))
            cardStoreLabel.setTextColor(getColor(R.color.nav_selected))
        }
    }

    /**
     * Writes into subtitleText; a null title leaves it empty.
     */
    fun setToolbarTitle(title: String?) {
        binding.subtitleText.text = title
    }

    /**
     * Shows the header and bottom layout together only when passed true. The default false hides
     * both, whereas hideContent hides only the tab bar view.
     */
    fun setPopupVisibility(popupLayout: Boolean = false) {
        if (popupLayout) {
            binding.header.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
        } else {
            binding.header.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * binding.item is the tab bar. The destination listener calls showContent or hideContent on
     * every navigation, so a manual change lasts only until the next destination.
     */
    fun showContent() {
        binding.item.root.visibility = View.VISIBLE
    }

    fun hideContent() {
        binding.item.root.visibility = View.GONE
    }

    /**
     * Pushes homePage over the current stack with the slide animations; the signed-in graph also
     * starts there.
     */
    private fun navigateToHome() {
        navController4.navigate(R.id.homePage, null, navBuilder.build())
    }

    private fun navigateToCardStore() {
        navController4.navigate(R.id.cardStorePage, null, navBuilder.build())
    }

    fun navigateToMyCards() {
        navController4.navigate(R.id.cardTabPage, null, navBuilder.build())
    }

    fun navigateToSearch() {
        navController4.navigate(R.id.searchTabPage, null, navBuilder.build())
    }

    fun navigateToNotifications() {
        navController4.navigate(R.id.notificationPage, null, navBuilder.build())
    }

    fun navigateToChatBot() {
        navController4.navigate(R.id.chatBotPage, null, navBuilder.build())
    }

    private fun navigateToProfile() {
        navController4.navigate(R.id.profileTabPage, null, navBuilder.build())
    }

    /**
     * Visitors have no home or profile page, so those tabs open the login screen. The dashboard is
     * finished, as login finishes itself when it opens the visitor dashboard.
     */
    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun navigateToSettings() {
        navController4.navigate(R.id.settingsPage, null, navBuilder.build())
    }

    /**
     * Opens offerTabPage on one offer with the given page, wishpage 0 and that offer's offerId,
     * whereas navigateToOffers passes "" for the offer id.
     */
    fun navigateToOffer(page: Int, offer: Offer) {
        val bundle = Bundle()
        bundle.putInt("page", page)
        bundle.putInt("wishpage", 0)
        bundle.putString("offerId", offer.offerId)
        navController4.navigate(R.id.offerTabPage, bundle, navBuilder.build())
    }

    /**
     * The tab goes into wishpage.
     */
    fun navigateToOffers(page: Int, tab: Int) {
        val bundle = Bundle()
        bundle.putInt("page", page)
        bundle.putInt("wishpage", tab)
        bundle.putString("offerId", "")
        navController4.navigate(R.id.offerTabPage, bundle, navBuilder.build())
    }

    /**
     * Unlike the other helpers, opens mapFragment without the navBuilder animations. The location
     * may be null. Failures are printed, and the screen stays.
     */
    fun navigateToMap(latLng: LatLng?, isFullScreenMap: Boolean) {
        try {
            val b = Bundle()
            b.putParcelable("location", latLng)
            b.putBoolean("zoom", isFullScreenMap)
            navController4.navigate(R.id.mapFragment, b)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Packs the redemption fields and the Serializable notification, closes the two bottom dialogs
     * if they are shown, then opens the detail page. A fragment under either tag that has another
     * type, or is not visible, is left alone.
     */
    fun navigateToNotificationDetail(
        transId: String, firstName: String, miles2: String, redeemCurrency: String, redeemAmount: String,
        merchantName: String, notification: Notification?
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("transId", transId)
            bundle.putString("firstName", firstName)
            bundle.putString("miles2", miles2)
            bundle.putString("redeemCurrency", redeemCurrency)
            bundle.putString("redeemAmount", redeemAmount)
            bundle.putString("merchantName", merchantName)
            bundle.putSerializable("notificationSelected", notification)

            val fragment = supportFragmentManager.findFragmentByTag("ViewCountriesBottomDialogFragment")

            val fragmentViewCountries = if (fragment is CardSearchDialogFragment) fragment else null
            if (fragmentViewCountries != null && fragmentViewCountries.isVisible) fragmentViewCountries.dismiss()

            val f2 = supportFragmentManager.findFragmentByTag("FilterCardsBottomDialogFragment")

            val fragmentFilterCards = if (f2 is BankSelectionDialog) f2 else null
            if (fragmentFilterCards != null && fragmentFilterCards.isVisible) fragmentFilterCards.dismiss()
            navController4.navigate(R.id.notificationDetailPage, bundle, navBuilder.build())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The title goes through TextUtils2.truncate with 12 before it is stored. The url and the
     * isExparams flag go in unchanged.
     */
    fun navigateToWebView(title: String?, webUrl: String) {
        val b = Bundle()
        b.putString("title", TextUtils2.truncate(title, 12))
        b.putString("url", webUrl)
        b.putBoolean("isExparams", true)
        navController4.navigate(R.id.webviewFragment, b, navBuilder.build())
    }

    /**
     * Sets selectedTabId to 0, so the next click on any tab is handled. It also deselects all five
     * tabs with unselected colors, while visitor labels stay black.
     */
    fun resetTabSelection() {
        selectedTabId = 0

        binding.item.homeTab.isSelected = false
        binding.item.cardsTab.isSelected = false
        binding.item.offersTab.isSelected = false
        binding.item.cardStoreTab.isSelected = false
        binding.item.profileTab.isSelected = false

        if (mode.equals("visitor", ignoreCase = true)) {
            binding.item.profileLabel.setTextColor(getColor(R.color.black))
            binding.item.homeLabel.setTextColor(getColor(R.color.black))
        } else {
            binding.item.profileLabel.setTextColor(getColor(R.color.nav_unselected))
            binding.item.homeLabel.setTextColor(getColor(R.color.nav_unselected))
        }
        binding.item.cardsLabel.setTextColor(getColor(R.color.nav_unselected))
        binding.item.offersLabel.setTextColor(getColor(R.color.nav_unselected))
        binding.item.cardStoreLabel.setTextColor(getColor(R.color.nav_unselected))
    }

    /**
     * Clears the error and text first, so a null item leaves the field empty. Otherwise it shows
     * the first adapter entry equal to item, using its toString, with filtering off so no dropdown
     * opens. If nothing matches, the text stays empty. runOnUiThread runs the update at once on
     * the main thread and posts it from any other thread.
     */
    fun selectDropdownItem(view: AutoCompleteTextView?, item: Any?) {
        view?.error = null
        view?.setText("", false)
        if (item == null) return

        view?.dismissDropDown()
        try {
            val listAdapter = view?.adapter
            if (listAdapter != null) {
                for (i in 0 until listAdapter.getCount()) {
                    if (item == listAdapter.getItem(i)) {
                        runOnUiThread {
                            view?.setText(listAdapter.getItem(i).toString(), false)
                        }
                        return
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like selectDropdownItem but matches on Title.value. Every adapter entry is cast to
     * Title; a failed cast throws, the exception is only printed, and the field stays empty.
     */
    fun selectDropdownTitle(view: AutoCompleteTextView?, title: Title?) {
        view?.error = null
        view?.setText("", false)
        if (title == null) return

        view?.dismissDropDown()

        try {
            val listAdapter = view?.adapter
            listAdapter?.let {
                for (i in 0 until it.count) {
                    val titleItem = it.getItem(i) as Title
                    if (title.value == titleItem.value) {
                        runOnUiThread { view?.setText(it.getItem(i).toString(), false) }
                        break
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds one listener: a new call replaces the previous one, and null turns forwarding off.
     */
    fun setActivityResultCallbackValue(callback: ActivityResultListener?) {
        this.activityResultCallback = callback
    }

    var activityResultCallback: ActivityResultListener? = null

    fun setBackPressListenerValue(callback: BackPressHandler?) {
        this.backPressListener = callback
    }

    /**
     * Calls super first, then forwards every result to activityResultCallback if one is set.
     * Exceptions from the callback are printed, so they do not reach the framework.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (activityResultCallback != null) activityResultCallback!!.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * backPressListener gets the press first. If consumeBackPress returns true the press ends
     * there; otherwise handleBackNavigation decides.
     */
    override fun onBackPressed() {
        if (backPressListener != null && backPressListener!!.consumeBackPress()) return
        handleBackNavigation()
    }

    var backPressListener: BackPressHandler? = null

    /**
     * Outside homePage, or when home's inner controller is not at homeTabPage, the press goes to
     * the dispatcher's registered callbacks. A null controller from homeViewModel.getNavController
     * also falls through to the dispatcher.
     */
    fun handleBackNavigation() {
        val currentDestinationId = navController4.currentDestination?.id
        if (currentDestinationId == R.id.homePage) {
            // Leave the app when the home tab is at its root page.
            if (homeViewModel.getNavController()?.currentDestination?.id == R.id.homeTabPage) {
                finish()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
