/*
 * Shows the user's marketing and contact-channel opt-ins as checkboxes, compares them with the
 * preferences held in the app session, and saves them. bindMarketingPreferences copies the session
 * values into the boxes and then attaches listeners, most of which just call updateSaveButton, so
 * textView2 is enabled while hasUnsavedChanges finds a difference. A save runs from
 * fetchFcmTokenAndSave through the Firebase token task to saveChanges, which posts a
 * MarketingDetailsSaveRequest; refreshAfterSave then reloads the session and rebinds the boxes.
 * The WhatsApp box needs a number, taken from the session or entered in PhoneNumberDialogFragment.
 * Turning on app notifications on Android 13 and later requests POST_NOTIFICATIONS.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.AccountViewModel
import account.ui.HiltMarketingPreferencesFragment
import account.ui.MyAccountViewModelFactory
import account.ui.PhoneNumberDialogFragment
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import app.binding.ListOptionsBinding
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest
import com.belbezo.guest.android.data.model.response.customer_details.MarketingPreferences
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects myAccountViewModelFactory and alerts when the fragment attaches, so onViewCreated
 * can use both.
 */
@AndroidEntryPoint
class MarketingPreferencesFragment : HiltMarketingPreferencesFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Readers go through ?. or an early return,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: ListOptionsBinding? = null

    /**
     * Assigned in onViewCreated. saveChanges and the fallback path in bindMarketingPreferences
     * need it, so they must not run before then.
     */
    private lateinit var viewModel: AccountViewModel
    /**
     * Replaced by a new tracker on every saveChanges call, so flags set for one save are not
     * carried into the next.
     */
    private lateinit var analyticBuilder: AnalyticsTracker

    @Inject
    lateinit var myAccountViewModelFactory: MyAccountViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Set after the app-details settings screen is launched from the notifications dialog.
     */
    private var returnedFromSettings = false
    /**
     * Records that the system asked for a rationale before the permission request.
     * onPermissionResult reads it and clears it to decide between silently unchecking the box and
     * offering the settings dialog.
     */
    private var rationaleShown = false
    /**
     * An empty string means no number is known. It is filled from the session in
     * bindMarketingPreferences or from the number dialog, and saveChanges sends it as null while
     * it is empty.
     */
    private var whatsAppNumber = ""
    /**
     * Set once the session preferences held a non-empty WhatsApp number. onWhatsAppChecked then
     * reloads that number instead of opening the dialog.
     */
    private var hasSavedWhatsAppNumber = false
    /**
     * Remembers whether the current save came from the number dialog, so refreshAfterSave can pick
     * the WhatsApp-specific success message.
     */
    private var whatsAppUpdated = false

    /**
     * Attached by TextUtils2.linkify to the edit text inside tvWhatsAppNumber. Tapping it reopens
     * the dialog prefilled with the current number.
     */
    var whatsAppClickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            showWhatsAppNumberDialog(whatsAppNumber)
        }
    }
        private set

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. Launching it from a click handler later is allowed.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(granted)
    }

    /**
     * Sends a page-state analytics event each time the base class reports that the page is ready.
     */
    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    /**
     * Below API 33 no runtime permission exists for notifications, so this returns true. On 33 and
     * later it returns false while the permission is missing and also notes whether a rationale is
     * due.
     */
    private fun hasNotificationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                rationaleShown = true
            }
            return false
        }
        return true
    }

    /**
     * Launches the system prompt only on API 33 and later while the permission is missing. The
     * answer arrives in onPermissionResult.
     */
    private fun requestNotificationPermission() {
        if (!hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Like the other simple handlers, this ignores isChecked and only recomputes the save-button
     * state.
     */
    private fun onAppNotificationChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onCallChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    /**
     * The WhatsApp box cannot stay checked without a number. Checking it with none known reverts
     * the check and opens the dialog. Checking it with a saved number redisplays that number.
     */
    private fun onWhatsAppChecked(buttonView: CompoundButton, isChecked: Boolean, binding: ListOptionsBinding) {
        if (isChecked) {
            if (whatsAppNumber.isEmpty()) {
                // Reverting the box re-enters this handler with isChecked false, which hides the
                // number and refreshes the save button.
                binding.checkBox10.isChecked = false
                showWhatsAppNumberDialog("")
            } else {
                // When the number came only from the dialog, hasSavedWhatsAppNumber is false and
                // this branch does nothing.
                if (hasSavedWhatsAppNumber) {
                    val savedNumber = getApp()?.me?.customerDetailsResponse?.marketingPreferences?.whatsAppNumber
                    if (!savedNumber.isNullOrEmpty()) {
                        whatsAppNumber = savedNumber
                        binding.tvWhatsAppNumber.visibility = View.VISIBLE
                        binding.tvWhatsAppNumber.text = getString(R.string.settings_whatsapp_checked, savedNumber)
                        TextUtils2.linkify(
                            binding.tvWhatsAppNumber,
                            arrayOf(getString(R.string.my_account_edit)),
                            arrayOf(whatsAppClickSpan)
                        )
                    }
                    updateSaveButton()
                }
            }
        } else {
            // Unchecking hides the number line but keeps whatsAppNumber, so checking the box again
            // does not ask for the number again.
            if (binding.tvWhatsAppNumber.visibility == View.VISIBLE) {
                binding.tvWhatsAppNumber.visibility = View.GONE
            }
            updateSaveButton()
        }
    }

    /**
     * Ignores dialog results that are unchanged or equal to the current number. When changed is
     * true, the number must be non-null. Checking the box re-enters onWhatsAppChecked with a
     * non-empty number, and then the preferences are saved straight away as a WhatsApp update.
     */
    private fun onWhatsAppNumberChanged(number: String?, changed: Boolean) {
        if (!changed || whatsAppNumber == number) return
        whatsAppNumber = number!!
        binding?.checkBox10?.isChecked = true
        updateSaveButton()
        fetchFcmTokenAndSave(true)
    }

    private fun showWhatsAppNumberDialog(existingNumber: String) {
        // The fixed tag prevents a second dialog from stacking on one that is already showing, for
        // example after a double tap on the span.
        if (childFragmentManager.findFragmentByTag("WhatsappNumberDialogFragment") != null) return
        val dialog = PhoneNumberDialogFragment()
        dialog.setDialCode("")
        dialog.setPhoneNumber(existingNumber)
        dialog.setApp(getApp())
        dialog.setCallback { number: String?, changed: Boolean ->
            onWhatsAppNumberChanged(number, changed)
        }
        dialog.show(childFragmentManager, "WhatsappNumberDialogFragment")
    }

    private fun onWhatsAppEditClicked(v: View) {
        fetchFcmTokenAndSave(false)
    }

    /**
     * Opens this app's system details screen by building a package: URI from the activity's
     * package name.
     */
    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivity(intent)
        returnedFromSettings = true
    }

    /**
     * Handles the permission prompt result. Granting checks the notification box. A denial
     * unchecks it only when the saved preference is off. Example: no rationale before the request
     * and none after means the system gave no prompt, so a dialog offers to open settings.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            binding?.checkBox5?.isChecked = true
        } else {
            // Without session preferences there is nothing to compare against, so a denial leaves
            // the box as it is.
            val apiChecked = getApp()?.me?.customerDetailsResponse?.marketingPreferences ?: return
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                if (!apiChecked.appNotification) {
                    binding?.checkBox5?.isChecked = false
                }
            } else {
                // A rationale before the request and none after means the user has just denied it
                // again. The flag is reset and the box is unchecked without a dialog.
                if (rationaleShown) {
                    rationaleShown = false
                    if (!apiChecked.appNotification) {
                        binding?.checkBox5?.isChecked = false
                    }
                } else {
                    if (!apiChecked.appNotification) {
                        binding?.checkBox5?.isChecked = false
                        alerts.showErrorWithDismiss(
                            getString(R.string.my_account_go_to_settings),
                            getString(R.string.my_account_notifications_required_message),
                            getString(R.string.my_account_cancel),
                            true,
                            DialogInterface.OnClickListener { dialog, which ->
                                openAppSettings()
                            },
                            { it ->
                                if (!apiChecked.appNotification) {
                                    binding?.checkBox5?.isChecked = false
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the flag before the asynchronous token request, because saveChanges and
     * refreshAfterSave read whatsAppUpdated later instead of receiving it.
     */
    private fun fetchFcmTokenAndSave(isWhatsappUpdate: Boolean) {
        whatsAppUpdated = isWhatsappUpdate
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            saveChanges(task)
        }
    }

    private fun saveChanges(task: Task<String>) {
        // When fetching the FCM token fails, nothing is saved and no message is shown.
        if (!task.isSuccessful) return

        val fcmToken = task.result

        try {
            val b = binding ?: return

            analyticBuilder = AnalyticsTracker(this)

            val news = b.checkBox6.isChecked
            val productAndOffers = b.checkBox7.isChecked
            val etihadOther = b.checkBox4.isChecked
            val etihadPartner = b.checkBox3.isChecked
            val research = b.checkBox8.isChecked

            // Each checked marketing box sets its own analytics flag to "1", and any of them also
            // sets the marketing-updated flag. Example: only research checked gives setResearch
            // and setMarketingCommsInfoUpdated.
            var marketingChanged = false
            if (news) {
                analyticBuilder.setEStatement("1")
                marketingChanged = true
            }
            if (productAndOffers) {
                analyticBuilder.setPartnerNewsOffers("1")
                marketingChanged = true
            }
            if (etihadPartner) {
                analyticBuilder.setGuestProgramNewsOffer("1")
                marketingChanged = true
            }
            if (etihadOther) {
                analyticBuilder.setRewardNewsOffers("1")
                marketingChanged = true
            }
            if (research) {
                analyticBuilder.setResearch("1")
                marketingChanged = true
            }
            if (marketingChanged) {
                analyticBuilder.setMarketingCommsInfoUpdated("1")
            }

            val email = b.checkBox2.isChecked
            val sms = b.checkBox9.isChecked
            val deviceId = getApp()?.settings?.getDeviceId()
            val appNotification = b.checkBox5.isChecked
            val call = b.checkBox1.isChecked
            val whatsApp = b.checkBox10.isChecked
            // An empty number is sent as null, so a checked WhatsApp box with no known number
            // saves whatsApp true and number null.
            val whatsAppFinal = if (whatsAppNumber.isNotEmpty()) whatsAppNumber else null

            // Only email, SMS and app notification count as channel changes here. Call and
            // WhatsApp are saved but get no channel analytics flag.
            var commChannelChanged = false
            if (email) {
                analyticBuilder.setCommChannelEmail("1")
                commChannelChanged = true
            }
            if (sms) {
                analyticBuilder.setCommChannelSms("1")
                commChannelChanged = true
            }
            if (appNotification) {
                analyticBuilder.setCommChannelNotification("1")
                commChannelChanged = true
            }
            if (commChannelChanged) {
                analyticBuilder.setCommChannelInfoUpdated("1")
            }
            if (marketingChanged || commChannelChanged) {
                analyticBuilder.setMarketingInfoUpdated("1")
            }

            // The device is registered with CampaignClassic using the fresh token only while app
            // notifications are checked. Unchecking does not register or unregister anything here.
            if (b.checkBox5.isChecked) {
                CampaignClassic.registerDevice(fcmToken, getApp()!!.eygNumber, null)
            }

            // The arguments are positional, so their order must match the
            // MarketingDetailsSaveRequest constructor. "ANDROID" is sent as a fixed platform
            // value.
            val request = MarketingDetailsSaveRequest(
                news,
                productAndOffers,
                etihadOther,
                etihadPartner,
                research,
                email,
                sms,
                deviceId,
                "ANDROID",
                fcmToken,
                appNotification,
                call,
                whatsApp,
                whatsAppFinal
            )

            viewModel.saveMarketingDetails(request)

            // The observer is added after the request is issued. It acts on the content returned
            // by getContentIfNotHandled, when that is not null.
            viewModel.marketingLive.observe(viewLifecycleOwner) { loadingEvent ->
                loadingEvent.getContentIfNotHandled()?.let { result ->
                    when (result) {
                        is ApiError.HeaderError -> {
                            // Example: the notification box checked gives link name "save-on" and
                            // opt-in "Yes", otherwise "save-off" and "No".
                            val smValue: String
                            val optInValue: String
                            if (b.checkBox5.isChecked) {
                                smValue = "save-on"
                                optInValue = "Yes"
                            } else {
                                smValue = "save-off"
                                optInValue = "No"
                            }
                            analyticBuilder
                                .setPageName(getPageName())
                                .setSiteSection(getSiteSection())
                                .setNotificationOptIn(optInValue)
                                .setLinkName(smValue)
                                .setLinkPage("my-profile:notification-optin")
                                .setLinkClick("1")
                                .trackAction("my-profile:notification-optin")

                            analyticBuilder
                                .setPreviousPage(getPageName())
                                .trackState("preferences:updated")

                            // Reads whatsAppUpdated rather than a local value, so a save started
                            // in between could change which success message appears.
                            refreshAfterSave(whatsAppUpdated)
                        }

                        is ApiError.FieldError -> {
                            getLoadingView().dismiss()
                            alerts.showInfo(result.message, result.requestUrl)
                        }

                        is ApiError.BodyError -> {
                            // For BodyError the loading view stays shown. It is dismissed later by
                            // refreshAfterSave or by an error branch.
                            getLoadingView().show()
                        }
                    }
                    // Runs for every result type, so a field that still has focus loses it after
                    // any save response.
                    requireActivity().currentFocus?.clearFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the session so the preferences in getApp().me reflect the save, then rebinds the
     * boxes from them. The parameter is not read; the branches use the whatsAppUpdated field.
     */
    private fun refreshAfterSave(isWhatsappUpdate: Boolean) {
        viewModel.refreshSession()
        viewModel.sessionLive.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let { api ->
                when (api) {
                    is ApiError.HeaderError -> {
                        getLoadingView().dismiss()

                        val updatedPrefs = getApp()?.me?.customerDetailsResponse?.marketingPreferences
                        if (updatedPrefs != null) {
                            // Rebinding assigns isChecked while the listeners are already
                            // attached, so each change fires its handler, and the save button is
                            // recomputed against the refreshed values.
                            bindMarketingPreferences(updatedPrefs)
                        }

                        // Both success dialogs pop the back stack on dismissal only when the host
                        // is ChatBotActivity. Elsewhere the user stays on this page.
                        if (whatsAppUpdated) {
                            alerts.showImageMessage(
                                R.drawable.check,
                                getString(R.string.my_account_preferences_success_title),
                                getString(R.string.settings_preferences_whatsapp_save_success),
                                getString(R.string.my_account_cancel),
                                { di, _ ->
                                    if (activity is ChatBotActivity) {
                                        requireActivity().onBackPressedDispatcher.onBackPressed()
                                    }
                                }
                            )
                        }
                        else {
                            alerts.showImageMessage(
                                R.drawable.check,
                                getString(R.string.my_account_preferences_success_title),
                                getString(R.string.my_account_preferences_success_message),
                                getString(R.string.my_account_cancel),
                                { di, _ ->
                                    if (activity is ChatBotActivity) {
                                        activity?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                }
                            )
                        }
                    }

                    is ApiError.FieldError -> {
                        getLoadingView().dismiss()
                        alerts.showInfo(api.message, api.requestUrl)
                    }

                    is ApiError.BodyError -> {
                        // The isShowing check avoids calling show again while the loading view is
                        // already visible.
                        if (!getLoadingView().isShowing) {
                            getLoadingView().show()
                        }
                    }
                }
            }
        }
    }

    private fun onNewsChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onProductOffersChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onEtihadOtherChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onEtihadPartnerChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onResearchChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onEmailChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onSmsChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    /**
     * textView2 is the save control. It is enabled exactly when the boxes differ from the session
     * preferences.
     */
    private fun updateSaveButton() {
        binding?.textView2?.isEnabled = hasUnsavedChanges()
    }

    /**
     * Compares each box with its session value and returns true on any difference. It returns
     * false when there is no binding, no session data or an exception. Note that it also requests
     * the notification permission as a side effect.
     */
    fun hasUnsavedChanges(): Boolean {
        try {
            val b = binding ?: return false
            val me = getApp()?.me ?: return false
            val marketingPreferences = me.customerDetailsResponse?.marketingPreferences ?: return false

            var changed = b.checkBox6.isChecked != marketingPreferences.news
            if (b.checkBox7.isChecked != marketingPreferences.productAndOffers) changed = true
            if (b.checkBox3.isChecked != marketingPreferences.etihadOther) changed = true
            if (b.checkBox4.isChecked != marketingPreferences.etihadPartner) changed = true
            if (b.checkBox8.isChecked != marketingPreferences.research) changed = true
            if (b.checkBox2.isChecked != marketingPreferences.email) changed = true
            if (b.checkBox9.isChecked != marketingPreferences.sms) changed = true
            // When the user turns on a notification preference that was saved as off, the
            // permission prompt is launched from here. Each recomputation while the box still
            // differs can launch it again.
            if (b.checkBox5.isChecked != marketingPreferences.appNotification) {
                // User is changing notification setting - show permission popup if needed
                if (!marketingPreferences.appNotification) {
                    requestNotificationPermission()
                }
                changed = true
            }
            if (b.checkBox1.isChecked != marketingPreferences.call) changed = true
            if (b.checkBox10.isChecked != marketingPreferences.whatsApp) changed = true

            return changed
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Clears focus from any focused view before it reports whether unsaved changes remain. A
     * failure while clearing focus is only logged.
     */
    fun clearFocusAndCheckChanges(): Boolean {
        try {
            val focusView = requireActivity().currentFocus
            focusView?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hasUnsavedChanges()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The page name and site section are set before inflation because the save analytics later
        // read them through getPageName and getSiteSection.
        setPageName("preferences:marketing")
        setSiteSection("preferences")
        binding = ListOptionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets late token or LiveData callbacks see null and skip their
        // work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog helper is attached to this fragment before any alert can be shown.
        alerts.attachFragment(this)

        // The fixed key returns the same AccountViewModel from this fragment's store each time, so
        // the save and refresh LiveData belong to one instance.
        viewModel = ViewModelProvider(this, myAccountViewModelFactory)
            .get("marketing_preferences", AccountViewModel::class.java)

        // The save control starts a normal save that is not a WhatsApp update.
        binding?.textView2?.setOnClickListener { v -> onWhatsAppEditClicked(v) }

        // With no session preferences the boxes are never bound, so listeners are not attached and
        // the save button keeps its layout state.
        val apiChecked = getApp()?.me?.customerDetailsResponse?.marketingPreferences
        if (apiChecked != null) {
            bindMarketingPreferences(apiChecked)
        }
    }

    /**
     * Copies the session values into the boxes and the WhatsApp number line, then recomputes the
     * save button and attaches the listeners. On the first call the listeners are attached after
     * the boxes are set, so the initial assignments do not trigger handlers.
     */
    fun bindMarketingPreferences(marketingPreferences: MarketingPreferences) {
            binding?.let { b ->
            b.checkBox6.isChecked = marketingPreferences.news
            b.checkBox7.isChecked = marketingPreferences.productAndOffers
            b.checkBox3.isChecked = marketingPreferences.etihadOther
            b.checkBox4.isChecked = marketingPreferences.etihadPartner
            b.checkBox8.isChecked = marketingPreferences.research
            b.checkBox2.isChecked = marketingPreferences.email
            b.checkBox9.isChecked = marketingPreferences.sms
            b.checkBox5.isChecked = marketingPreferences.appNotification
            b.checkBox1.isChecked = marketingPreferences.call
            b.checkBox10.isChecked = marketingPreferences.whatsApp

            // A saved number becomes the working number and marks it as saved. The number line
            // shows it only while the WhatsApp box is checked.
            val whatsAppNumber = marketingPreferences.whatsAppNumber
            if (!whatsAppNumber.isNullOrEmpty()) {
                this.whatsAppNumber = whatsAppNumber
                hasSavedWhatsAppNumber = true

                if (b.checkBox10.isChecked) {
                    b.tvWhatsAppNumber.visibility = View.VISIBLE
                    b.tvWhatsAppNumber.text = getString(R.string.settings_whatsapp_checked, whatsAppNumber)
                    TextUtils2.linkify(
                        b.tvWhatsAppNumber,
                        arrayOf(getString(R.string.my_account_edit)),
                        arrayOf(whatsAppClickSpan)
                    )
                } else {
                    b.tvWhatsAppNumber.visibility = View.GONE
                }
            } else {
                // This fallback only changes the displayed text. whatsAppNumber stays empty, so a
                // later save still sends a null number unless the dialog supplies one.
                if (b.checkBox10.isChecked) {
                    // No saved WhatsApp number: show the profile mobile number with its WhatsApp dial code
                    val dialCode =
                        getApp()?.me?.customerDetailsResponse?.personalInfoContact?.mobileDialCode
                    viewModel.loadPreference(dialCode).observe(viewLifecycleOwner) { dialCode ->
                        var displayed = false
                        if (dialCode != null) {
                            val code = dialCode.whatsAppToString()
                            val mobileNumber =
                                getApp()?.me?.customerDetailsResponse?.personalInfoContact?.mobileNumber
                            // The dial code's whatsAppToString output is concatenated directly
                            // with the mobile number. Example: a code string "X" and mobile "123"
                            // display "X123".
                            val phoneNumber = "$code$mobileNumber"
                            b.tvWhatsAppNumber.visibility = View.VISIBLE
                            b.tvWhatsAppNumber.text = getString(R.string.settings_whatsapp_checked, phoneNumber)
                            TextUtils2.linkify(
                                b.tvWhatsAppNumber,
                                arrayOf(getString(R.string.my_account_edit)),
                                arrayOf(whatsAppClickSpan)
                            )
                            displayed = true
                        }
                        // A null dial-code result hides the line rather than leaving stale text.
                        if (!displayed) {
                            b.tvWhatsAppNumber.visibility = View.GONE
                        }
                    }
                } else {
                    b.tvWhatsAppNumber.visibility = View.GONE
                }
            }
        }

        updateSaveButton()
        attachCheckedListeners()
    }

    /**
     * Each box gets its own handler. The WhatsApp handler also receives the binding so it can
     * change the number line and revert its own check.
     */
    private fun attachCheckedListeners() {
        binding?.let { b ->
            b.checkBox6.setOnCheckedChangeListener { btn, isChk -> onNewsChecked(btn, isChk) }
            b.checkBox7.setOnCheckedChangeListener { btn, isChk -> onProductOffersChecked(btn, isChk) }
            b.checkBox3.setOnCheckedChangeListener { btn, isChk -> onEtihadOtherChecked(btn, isChk) }
            b.checkBox4.setOnCheckedChangeListener { btn, isChk -> onEtihadPartnerChecked(btn, isChk) }
            b.checkBox8.setOnCheckedChangeListener { btn, isChk -> onResearchChecked(btn, isChk) }
            b.checkBox2.setOnCheckedChangeListener { btn, isChk -> onEmailChecked(btn, isChk) }
            b.checkBox9.setOnCheckedChangeListener { btn, isChk -> onSmsChecked(btn, isChk) }
            b.checkBox5.setOnCheckedChangeListener { btn, isChk -> onAppNotificationChecked(btn, isChk) }
            b.checkBox1.setOnCheckedChangeListener { btn, isChk -> onCallChecked(btn, isChk) }
            b.checkBox10.setOnCheckedChangeListener { btn, isChk -> onWhatsAppChecked(btn, isChk, b) }
        }
    }
}
