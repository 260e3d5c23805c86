/*
 * Runs a chat screen in which every user action becomes a request to a chat backend and every
 * reply becomes a list item or a dialog. Typed text, tapped buttons, list and carousel picks, and
 * postbacks from sheets and dialogs all end in sendToServer. sendToServer adds the user's echo
 * bubble to ChatMessageAdapter, sends a ChatMessageRequest through ChatBotViewModel, and observes
 * sendMessageLiveData for the outcome. handleResponse stores chatContext for the next request and
 * maps each reply by its type string. Location runs one at a time through permission, then
 * settings, then fused updates; the first fix sets lastLocation and, if sendOnLocation is set,
 * sends "loc_on". Buttons without a postback launch an activity by command.
 */
package com.belbezo.guest.android.ui.chatbot

import app.analytics.AnalyticsTracker
import app.analytics.ApiError
import app.analytics.DialogHelper
import app.analytics.TextUtils2
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchBinding
import app.callback.ActivityResultListener
import app.chat.ChatBotFragmentHiltBase
import app.chat.ChatBotViewModel
import app.chat.ChatBotViewModelFactory
import app.chat.InfoDialogFragment
import app.chat.OfferDetailFragment
import app.chat.PartnerDetailsDialogFragment
import app.chat.WebLinkDetailsDialogFragment
import com.belbezo.guest.android.data.model.common.ChatButton
import com.belbezo.guest.android.data.model.common.ChatClickableList
import com.belbezo.guest.android.data.model.common.ChatDropDownList
import com.belbezo.guest.android.data.model.common.ChatImageCarousel
import com.belbezo.guest.android.data.model.common.ChatImageCheckList
import com.belbezo.guest.android.data.model.common.ChatMessage
import com.belbezo.guest.android.data.model.common.ChatMultiChoiceList
import com.belbezo.guest.android.data.model.common.ChatSubImageCarousel
import com.belbezo.guest.android.data.model.common.ChatSubImageCheck
import com.belbezo.guest.android.data.model.common.ChatSubItem
import com.belbezo.guest.android.data.model.common.ChatSubTransaction
import com.belbezo.guest.android.data.model.common.ChatSubWebButton
import com.belbezo.guest.android.data.model.common.ChatTransactionList
import com.belbezo.guest.android.data.model.common.ChatWebButton
import com.belbezo.guest.android.data.model.request.chatbot.ChatLocation
import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest
import com.belbezo.guest.android.data.model.response.chatbot.Button
import com.belbezo.guest.android.data.model.response.chatbot.ChatContext
import com.belbezo.guest.android.data.model.response.chatbot.ChatMessageResponse
import com.belbezo.guest.android.data.model.response.chatbot.Message
import com.belbezo.guest.android.data.model.response.offer.OfferDetailsResponse
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the adapter, sheet and dialog listener interfaces, so every interaction inside the
 * chat list or its pop-ups calls back into this fragment. It also acts as the DashboardActivity's
 * result callback while started.
 */
@AndroidEntryPoint
class ChatBotFragment : ChatBotFragmentHiltBase(), ChatMessageAdapter.ChatActionListener,
    View.OnClickListener, ChatSubItemSheet.ItemSelectionListener,
    ChatSubCarouselSheet.CarouselSelectionListener, CardImageDialogFragment.DialogCallback,
    CardDetailSheet.PostbackListener, ActivityResultListener {
    /**
     * Used once in onViewCreated to build viewModel through ViewModelProvider, scoped to this
     * fragment.
     */
    @Inject
    lateinit var factory: ChatBotViewModelFactory

    /**
     * Attached to this fragment in onViewCreated. Shows the permission-denied notice and the
     * FieldError message from sendToServer.
     */
    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?. or a null
     * check, so callbacks that arrive after the view is gone touch nothing.
     */
    private var mLayoutBinding: SearchBinding? = null

    /**
     * Assigned in onViewCreated. If sendToServer runs earlier, the uninitialized access throws
     * inside its try block, the error is printed, and nothing is sent.
     */
    private lateinit var viewModel: ChatBotViewModel
    /**
     * Created in onViewCreated. Receives both echo bubbles and bot replies and locks answered
     * messages via lockMessage.
     */
    private var myAdapter: ChatMessageAdapter? = null
    /**
     * Overwritten by each handled response, including with null when the response is null, and
     * passed unchanged in the next ChatMessageRequest. This is how the conversation carries state
     * between turns.
     */
    private var chatContext: ChatContext? = null

    /**
     * Created in onViewCreated and set to null in onDestroy. startLocationUpdates does nothing
     * after that because it checks this field for null.
     */
    private var mLocationClint: FusedLocationProviderClient? = null
    /**
     * Paired with mLocationClint; stopLocationUpdates uses !! on it, so it must stay non-null
     * while the client is non-null.
     */
    private var mLocationCallback: LocationCallback? = null
    /**
     * Written only by onLocationReceived. sendToServer reads it only for location messages, so
     * ordinary text never carries coordinates.
     */
    private var lastLocation: LatLng? = null
    /**
     * Set by the "send_location"/"loc_on" button. It is consumed by the next fix in
     * onLocationReceived, which turns it back off so only one "loc_on" message is sent.
     */
    private var sendOnLocation = false
    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, as the Activity Result API requires. Either permission being granted counts as
     * success.
     */
    private val permissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        ) {
            // Calling with false lets startLocationUpdates move on to the settings prompt when
            // permission is now granted but location services are off.
            startLocationUpdates(false)
        } else {
            // Denial ends the flow here; sendOnLocation stays set until a later fix arrives.
            alerts.showInfo("Location", "Location permission denied!")
        }
    }

    /**
     * Sets the analytics page name and site section before inflating, so they are in place by the
     * time onPageReady tracks the page.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setPageName("chatbot-launch")
        setSiteSection("chatbot")

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mLayoutBinding = SearchBinding.inflate(inflater, container, false)
        return mLayoutBinding?.root
    }

    /**
     * stopLocationUpdates must run before the fields are nulled. It dereferences mLocationCallback
     * with !!, which would throw if the callback were cleared while the client was still set.
     */
    override fun onDestroy() {
        stopLocationUpdates()
        mLocationClint = null
        mLocationCallback = null
        super.onDestroy()
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept. From here on, loading toggles
     * and input clearing become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLayoutBinding = null
    }

    /**
     * The registration holds only between onStart and onStop. requestLocationSettings starts its
     * resolution on the activity, not the fragment, and onActivityResult here reacts to code 36.
     */
    override fun onStart() {
        super.onStart()
        // The is-check already fails for null, so the null test adds nothing to the outcome.
        if (activity != null && activity is DashboardActivity) {
            (activity as DashboardActivity).activityResultCallback = this
        }
    }

    /**
     * Clears the registration set in onStart so a stopped fragment is no longer the activity's
     * callback.
     */
    override fun onStop() {
        hideKeyboard()
        if (activity != null && activity is DashboardActivity) {
            (activity as DashboardActivity).activityResultCallback = null
        }
        super.onStop()
    }

    /**
     * The order matters. viewModel and myAdapter must exist before the greeting is sent, and the
     * location client and callback must exist before updates are requested.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before any alert is shown, which includes the FieldError path triggered by the
        // greeting below.
        alerts.attachFragment(this)
        viewModel =
            ViewModelProvider(this, factory)[ChatBotViewModel::class.java]

        mLayoutBinding?.icon?.setOnClickListener(this)

        val mLayoutManager = LinearLayoutManager(activity)
        // With reverseLayout, position 0 sits at the bottom of the list and later positions stack
        // upward.
        mLayoutManager.isSmoothScrollbarEnabled = true
        mLayoutManager.reverseLayout = true
        mLayoutBinding?.recyclerView?.layoutManager = mLayoutManager

        myAdapter = ChatMessageAdapter(activity, this)
        mLayoutBinding?.recyclerView?.adapter = myAdapter

        // Opens the conversation by sending "Hi" with parentId -1 and no echo bubble. The user
        // sees only the bot's reply.
        sendMessage(-1, "Hi", null)

        mLocationClint = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Handles only the first Location of each batch: the loop breaks after one call, and an
        // empty batch does nothing.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(
                locationResult: LocationResult,
            ) {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    // onLocationReceived stops updates right away, so each request cycle yields at
                    // most one fix.
                    onLocationReceived(location)
                    break
                }
            }
        }
        // Starts updates at launch only when permission and location services are already present.
        // Nothing is prompted here; prompting happens only when startLocationUpdates is called
        // with false.
        if (isLocationReady()) {
            try {
                // Same request as buildLocationRequest: a 5000 ms interval (1000 * 5) at high
                // accuracy.
                val request = LocationRequest.Builder(1000 * 5)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
                // mLocationCallback was assigned just above, so the !! cannot fail at this point.
                mLocationClint?.requestLocationUpdates(request, mLocationCallback!!, null)
            } catch (ignored: SecurityException) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Called by CardImageDialogFragment and CardDetailSheet. The postback value is both the echo
     * text and the server message, sent as plain text with no command.
     */
    override fun onPostback(
        parentId: Long,
        postBackValue: String?,
    ) {
        // The id is the current epoch milliseconds plus 10. Reply ids in handleResponse use the
        // time plus the reply index.
        val sentMsg = ChatMessage(Date().time + 10)
        // type 1 and direction 1 are set on every user echo in this file; bot replies built in
        // handleResponse use direction 2.
        sentMsg.type = 1
        sentMsg.direction = 1
        sentMsg.date = Date()
        sentMsg.message = postBackValue
        sendMessage(parentId, postBackValue, sentMsg)
    }

    /**
     * Stops updates first, so the flow is one-shot: the next fix needs another
     * startLocationUpdates call.
     */
    fun onLocationReceived(location: Location) {
        stopLocationUpdates()
        lastLocation = LatLng(location.latitude, location.longitude)
        if (sendOnLocation) {
            // The flag is cleared before sending so that a fix arriving later cannot send a second
            // "loc_on".
            sendOnLocation = false
            val sentMsg = ChatButton(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            sentMsg.message = "Location On"
            // isLocation is true, so sendToServer attaches the lastLocation written two lines
            // above together with the country code.
            sendLocationMessage(-1, "loc_on", sentMsg, true)
        }
    }

    /**
     * resultCode is ignored. With isNow true, updates start only if settings are now on, so a
     * declined dialog does not reopen. Results from launchCommandActivity (code 50) are not acted
     * on here.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 36: location settings resolution request
        if (requestCode == 36) {
            startLocationUpdates(true)
        }
    }

    /**
     * Only the send icon is handled. The input is not cleared here; handleResponse clears it once
     * the response arrives.
     */
    override fun onClick(v: View?) {
        if (v == mLayoutBinding?.icon) {
            // trim { it <= ' ' } removes spaces and control characters from both ends. Input of
            // only "   " becomes empty and nothing is sent.
            if (mLayoutBinding?.searchInput?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                val sentMsg = ChatButton(Date().time + 10)
                sentMsg.type = 1
                sentMsg.direction = 1
                sentMsg.date = Date()
                // The untrimmed text is shown and sent, so surrounding spaces reach the server.
                sentMsg.message = mLayoutBinding?.searchInput?.text.toString()
                sendMessage(-1, mLayoutBinding?.searchInput?.text.toString(), sentMsg)
            }
        }
    }

    /**
     * Items with a null or empty postBackValue are ignored. Otherwise the title is shown and the
     * postback is sent with the "item_selected_to_watson" command.
     */
    override fun onClickableItemClicked(
        parentId: Long,
        chatSubItem: ChatSubItem?,
    ) {
        if (chatSubItem != null && (chatSubItem.postBackValue?.isNotEmpty() == true)) {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            sentMsg.message = chatSubItem.title
            sendCommandMessage(parentId, chatSubItem.postBackValue, "item_selected_to_watson", sentMsg)
        }
    }

    /**
     * Same filter as clickable items, plus one extra case: a postBackValue that spells "null" in
     * any case (for example "NULL") is sent as a real null serverMessage.
     */
    override fun onDropDownItemSelected(parentId: Long, selectedItem: ChatSubItem?) {
        if (selectedItem != null && (selectedItem.postBackValue?.isNotEmpty() == true)) {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            sentMsg.message = selectedItem.title
            if (selectedItem.postBackValue.equals("null", ignoreCase = true)) {
                sendCommandMessage(parentId, null, "item_selected_to_watson", sentMsg)
            } else {
                sendCommandMessage(
                    parentId,
                    selectedItem.postBackValue,
                    "item_selected_to_watson",
                    sentMsg
                )
            }
        }
    }

    /**
     * Titles are joined with commas and the last comma is removed. postBackValues.toString() gives
     * list text, so titles A, B with postbacks x, y show "A,B" and send "[x, y]". A null postback
     * appears as null inside the brackets.
     */
    override fun onMultiChoiceSubmitted(
        parentId: Long,
        selectedItems: List<ChatSubItem>?,
    ) {
        try {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            val postBackValues = ArrayList<Any?>()
            val sb = StringBuilder()
            if (selectedItems != null) {
                for (s in selectedItems) {
                    sb.append(s.title)
                    sb.append(",")
                    postBackValues.add(s.postBackValue)
                }
            }
            // With a null or empty selection, sb is empty and deleteCharAt(-1) throws. The catch
            // prints it, and no echo or request is made, because the echo is only added inside
            // sendToServer.
            sb.deleteCharAt(sb.length - 1)
            val msg = sb.toString()
            sentMsg.message = msg

            sendCommandMessage(parentId, postBackValues.toString(), "item_selected_to_watson", sentMsg)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Single choice follows the clickable-item path: an empty postback is ignored, otherwise the
     * title is shown and the postback is sent as a command message.
     */
    override fun onSingleChoiceSubmitted(parentId: Long, selectedItem: ChatSubItem?) {
        if (selectedItem != null && (selectedItem.postBackValue?.isNotEmpty() == true)) {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            sentMsg.message = selectedItem.title
            sendCommandMessage(
                parentId,
                selectedItem.postBackValue,
                "item_selected_to_watson",
                sentMsg
            )
        }
    }

    /**
     * Builds the same "A,B" echo and "[x, y]" server text as onMultiChoiceSubmitted. An empty or
     * null selection also ends in the caught exception with nothing sent.
     */
    override fun onImageCheckSubmitted(
        parentId: Long,
        selectedItems: List<ChatSubItem>?,
    ) {
        try {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            val postBackValues = ArrayList<Any?>()
            val sb = StringBuilder()
            if (selectedItems != null) {
                for (s in selectedItems) {
                    sb.append(s.title)
                    sb.append(",")
                    postBackValues.add(s.postBackValue)
                }
            }
            sb.deleteCharAt(sb.length - 1)
            val msg = sb.toString()
            sentMsg.message = msg

            sendCommandMessage(parentId, postBackValues.toString(), "item_selected_to_watson", sentMsg)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The echo falls back to the card text when the title is null or empty. For example, title ""
     * and text "Lounge" show "Lounge".
     */
    override fun onCarouselItemClicked(
        parentId: Long,
        selectedItem: ChatSubImageCarousel?,
    ) {
        if (selectedItem != null && (selectedItem.postBackValue?.isNotEmpty() == true)) {
            val sentMsg = ChatMessage(Date().time + 10)
            sentMsg.type = 1
            sentMsg.direction = 1
            sentMsg.date = Date()
            sentMsg.message =
                if ((selectedItem.title?.isNotEmpty() == true)) {
                    selectedItem.title
                } else {
                    selectedItem.text
                }
            sendCommandMessage(
                parentId,
                selectedItem.postBackValue,
                "item_selected_to_watson",
                sentMsg
            )
        }
    }

    /**
     * Only opens the URL in a dialog. No message is sent and parentId is not used, so the parent
     * message is not locked.
     */
    override fun onWebButtonClicked(
        parentId: Long,
        selectedWebButton: ChatSubWebButton?,
    ) {
        val chatWebLinkDetailsDialogFragment = WebLinkDetailsDialogFragment()
        chatWebLinkDetailsDialogFragment.url = selectedWebButton?.url
        chatWebLinkDetailsDialogFragment.show(
            childFragmentManager,
            "ChatWebLinkDetailsDialogFragment"
        )
    }

    /**
     * Page tracking runs after the base class's own handling, using the page name and section set
     * in onCreateView.
     */
    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    /**
     * Opens the full list in a bottom sheet. The sheet reports its pick back through this fragment
     * as listener and carries parentId, so the answer can lock the right parent message.
     */
    override fun onDropDownButtonClicked(
        parentId: Long,
        chatDropDownList: ChatDropDownList?,
    ) {
        val mSubItemSheet = ChatSubItemSheet()
        mSubItemSheet.title = chatDropDownList?.message
        mSubItemSheet.chatSubItems = chatDropDownList?.listElements
        mSubItemSheet.listener = this
        mSubItemSheet.parentId = parentId
        mSubItemSheet.show(childFragmentManager, "ChatDropDownDialogFragment")
    }

    /**
     * Same as the drop-down sheet, but for carousel cards, with the carousel title and message
     * shown as the sheet's heading and description.
     */
    override fun onCarouselMoreClicked(
        parentId: Long,
        chatImageCarousel: ChatImageCarousel?,
    ) {
        val carouselSheet = ChatSubCarouselSheet()
        carouselSheet.title = chatImageCarousel?.title
        carouselSheet.description = chatImageCarousel?.message
        carouselSheet.chatSubItems = chatImageCarousel?.listElements
        carouselSheet.listener = this
        carouselSheet.parentId = parentId
        carouselSheet.show(childFragmentManager, "ChatImageCarouselDialogFragment")
    }

    /**
     * A button with a postback is a message; one without is a command. For example, command
     * "send_location" with postback "LOC_ON" sends nothing yet and waits for a fix. "nearbyOffers"
     * with any non-null command sends with whatever lastLocation holds, possibly none.
     */
    override fun onButtonClicked(parentId: Long, selectedButton: ChatSubItem?) {
        if (selectedButton != null && (selectedButton.postBackValue?.isNotEmpty() == true)) {
            // Both comparisons ignore case. A null command fails the first test and falls through
            // to the later branches.
            if (selectedButton.command.equals("send_location", true) &&
                selectedButton.postBackValue.equals("loc_on", true)
            ) {
                sendOnLocation = true
                startLocationUpdates(false)
            } else if (selectedButton.postBackValue.equals("nearbyOffers", true) &&
                selectedButton.command != null
            ) {
                val sentMsg = ChatMessage(Date().time + 10)
                sentMsg.type = 1
                sentMsg.direction = 1
                sentMsg.date = Date()
                sentMsg.message = selectedButton.title
                // Coordinates are attached only if a fix was already received; otherwise
                // sendToServer sends a null ChatLocation.
                sendLocationMessage(parentId, selectedButton.postBackValue, sentMsg, true)
            } else {
                val sentMsg = ChatMessage(Date().time + 10)
                sentMsg.type = 1
                sentMsg.direction = 1
                sentMsg.date = Date()
                sentMsg.message = selectedButton.title
                sendMessage(parentId, selectedButton.postBackValue, sentMsg)
            }
        } else {
            // Reached when the button is null or its postback is null or empty. The button's
            // command and params pick an activity in launchCommandActivity.
            launchCommandActivity(parentId, selectedButton?.command, selectedButton?.params)
        }
    }

    /**
     * The reverse of showLoading: the overlay container is hidden and the send icon and input are
     * enabled again.
     */
    override fun hideLoading() {
        if (mLayoutBinding != null) {
            mLayoutBinding!!.listContainer.visibility = View.INVISIBLE
            mLayoutBinding!!.icon.isEnabled = true
            mLayoutBinding!!.searchInput.isEnabled = true
        }
    }

    /**
     * Either the GPS or the network provider being on counts as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Both conditions must hold. startLocationUpdates and onViewCreated use this to decide between
     * requesting updates and prompting.
     */
    private fun isLocationReady(): Boolean {
        return isLocationEnabled() && hasLocationPermission()
    }

    /**
     * Locks the message with this id in the adapter. Any exception, including a null adapter
     * hitting !!, is printed, and the caller carries on.
     */
    private fun refreshParent(parentId: Long) {
        try {
            myAdapter!!.lockMessage(parentId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from sendToServer's observer with the parentId of the most recent send. Replies are
     * mapped in order: list types become adapter items, and detail types open a dialog or sheet.
     */
    private fun handleResponse(
        response: ChatMessageResponse?,
        parentId: Long,
    ) {
        try {
            // A null response sets chatContext to null, so the next request starts without
            // context.
            chatContext = response?.chatContext
            val command = response?.command ?: ""
            var sentMsg: ChatMessage?
            val count = response?.reply?.size ?: 0
            // The parent is locked only when the reply list is non-empty. An empty reply leaves
            // the tapped element usable.
            if (count > 0) {
                refreshParent(parentId)
            }
            // Each reply's id is the current time plus its index. Three replies handled in the
            // same millisecond t get t, t+1 and t+2, which keeps their ids distinct.
            for (i in 0 until count) {
                val reply = response?.reply?.get(i)
                // The type test ignores case. A null reply or type matches no branch, and an
                // unknown type is skipped with no item added.
                if (reply?.type.equals("text", ignoreCase = true)) {
                    sentMsg = ChatMessage((Date().time).plus(i))
                    sentMsg.direction = 2
                    // A message that is not a String, for example a JSON object, is shown as null
                    // text.
                    sentMsg.message = reply?.message as? String
                    sentMsg.date = Date()
                    myAdapter?.addMessage(sentMsg)
                } else if (reply?.type.equals("button", ignoreCase = true)) {
                    // reply.message has no fixed type, so it is written back to JSON and read as
                    // Message to get typed fields. Gson turns null into "null" and back into null,
                    // which is why messageBody is used with ?.
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatButton((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.message = messageBody?.title
                    sentButton.date = Date()
                    val buttonCount = messageBody?.buttons?.size ?: 0
                    val buttons = ArrayList<ChatSubItem>()
                    for (b in 0 until buttonCount) {
                        val button = messageBody?.buttons?.get(b)
                        val item = ChatSubItem()
                        item.title = button?.text
                        item.postBackValue = button?.postbackValue
                        // Every button in this reply gets the response-level command and empty
                        // params. A button without a postback therefore launches by that command
                        // through onButtonClicked.
                        item.command = command
                        item.params = ""
                        buttons.add(item)
                    }
                    sentButton.buttons = buttons
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("dropDownlist", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatDropDownList((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.message = messageBody?.title
                    sentButton.date = Date()
                    val messageCount = messageBody?.listElements?.size ?: 0
                    val listElements = ArrayList<ChatSubItem>()
                    for (m in 0 until messageCount) {
                        val element = messageBody?.listElements?.get(m)
                        val item = ChatSubItem()
                        item.title = element?.text
                        item.postBackValue = element?.postbackValue
                        listElements.add(item)
                    }
                    sentButton.listElements = listElements
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("list", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatClickableList((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.title = messageBody?.title
                    sentButton.message = messageBody?.text
                    sentButton.date = Date()
                    val messageCount = messageBody?.listElements?.size ?: 0
                    val listElements = ArrayList<ChatSubItem>()
                    for (m in 0 until messageCount) {
                        val element = messageBody?.listElements?.get(m)
                        val item = ChatSubItem()
                        item.title = element?.title
                        item.description = element?.text
                        item.postBackValue = element?.postbackValue
                        listElements.add(item)
                    }
                    sentButton.listElements = listElements
                    sentButton.button = messageBody?.buttonText
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("imageCheckList", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatImageCheckList((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.date = Date()
                    val messageCount = messageBody?.list?.size ?: 0
                    val imgCheckList = ArrayList<ChatSubImageCheck>()
                    for (m in 0 until messageCount) {
                        val element = messageBody?.list?.get(m)
                        val item = ChatSubImageCheck()
                        item.title = element?.text
                        item.postBackValue = element?.postbackValue
                        item.imageUrl = element?.imageUrl
                        item.isSelected = element?.checked ?: false
                        imgCheckList.add(item)
                    }
                    sentButton.list = imgCheckList
                    // as? String keeps the button label only when the payload's button is a plain
                    // string; otherwise it is null.
                    sentButton.button = messageBody?.button as? String
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("textCheckList", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatMultiChoiceList((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.title = messageBody?.title
                    sentButton.message = messageBody?.text
                    sentButton.date = Date()
                    val messageCount = messageBody?.list?.size ?: 0
                    val listElements = ArrayList<ChatSubItem>()
                    for (m in 0 until messageCount) {
                        val element = messageBody?.list?.get(m)
                        val item = ChatSubItem()
                        item.title = element?.text
                        item.postBackValue = element?.postbackValue
                        listElements.add(item)
                    }
                    sentButton.listElements = listElements
                    sentButton.button = messageBody?.button as? String
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("image_carousel", ignoreCase = true) || reply?.type.equals("carousel", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val sentButton = ChatImageCarousel((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.title = messageBody?.title ?: ""
                    sentButton.message = messageBody?.text ?: ""
                    sentButton.date = Date()
                    val messageCount = messageBody?.cards?.size ?: 0
                    val listElements = ArrayList<ChatSubImageCarousel>()
                    for (m in 0 until messageCount) {
                        val element = messageBody?.cards?.get(m)
                        val item = ChatSubImageCarousel()
                        item.title = element?.title ?: ""
                        item.text = element?.text ?: ""
                        item.buttonText = element?.buttonText
                        item.imageUrl = element?.imageUrl
                        item.postBackValue = element?.postbackValue
                        listElements.add(item)
                    }
                    sentButton.listElements = listElements
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("transactionList", ignoreCase = true)) {
                    val sentButton = ChatTransactionList((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.title = reply?.title
                    sentButton.subTitle = reply?.subTitle
                    val messageCount = reply?.elements?.size ?: 0
                    val listElements = ArrayList<ChatSubTransaction>()
                    for (m in 0 until messageCount) {
                        val element = reply?.elements?.get(m)
                        val item = ChatSubTransaction()
                        item.date = element?.date
                        item.description = element?.description ?: ""
                        item.tierMiles = element?.tierMiles?.toLong() ?: 0
                        item.guestMiles = element?.guestMiles?.toLong() ?: 0
                        listElements.add(item)
                    }
                    sentButton.elements = listElements
                    myAdapter?.addMessage(sentButton)
                } else if (reply?.type.equals("cobrandCardDetails", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)
                    val cardImageDialogFragment = CardImageDialogFragment()
                    cardImageDialogFragment.setTitle(messageBody?.title)
                    cardImageDialogFragment.setDescription(messageBody?.descriptionUrl)
                    cardImageDialogFragment.setImgFront(messageBody?.imgFront)
                    cardImageDialogFragment.setImgBack(messageBody?.imgBack)
                    // The button is untyped inside Message, so it goes through the same JSON round
                    // trip to become a Button.
                    val button =
                        Gson().fromJson(Gson().toJson(messageBody?.button), Button::class.java)
                    cardImageDialogFragment.setPostbackValue(button?.postbackValue)
                    cardImageDialogFragment.setButtonText(button?.text)
                    cardImageDialogFragment.setCallback(this)
                    cardImageDialogFragment.setParentId(-1)
                    cardImageDialogFragment.show(
                        childFragmentManager,
                        "ChatCoBrandDetailsDialogFragment"
                    )
                } else if (reply?.type.equals("custom_message", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)

                    val infoDialogFragment = InfoDialogFragment()
                    infoDialogFragment.setTitle(messageBody?.title)
                    infoDialogFragment.setImageUrl(messageBody?.imgUrl)
                    infoDialogFragment.setHtmlContent(messageBody?.text)

                    infoDialogFragment.show(
                        childFragmentManager,
                        "ChatCustomMessageDialogFragment"
                    )
                } else if (reply?.type.equals("detailed_offer_view", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)

                    val offerDetailFragment = OfferDetailFragment()
                    offerDetailFragment.setOffer(OfferDetailsResponse(
                        offerId = messageBody?.offerId,
                        offerTitle = messageBody?.offerTitle,
                        offerType = messageBody?.type ?: "",
                        offerShortDescription = messageBody?.offerShortDescription,
                        offerDescription = messageBody?.offerDescription,
                        merchantTerms = messageBody?.merchantTerms ?: "",
                        visaTerms = messageBody?.visaTerms ?: "",
                        featured = messageBody?.featured ?: false,
                        redemptionURL = messageBody?.redemptionURL ?: "",
                        merchant = messageBody?.merchant
                    ))

                    offerDetailFragment.show(
                        childFragmentManager,
                        "ChatOfferDetailsDialogFragment"
                    )
                } else if (reply?.type.equals("partner_details_view", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)

                    val partnerDetailsDialogFragment = PartnerDetailsDialogFragment()
                    partnerDetailsDialogFragment.title = messageBody?.title
                    partnerDetailsDialogFragment.descriptionUrl = messageBody?.descriptionUrl
                    partnerDetailsDialogFragment.imgFront = messageBody?.imgFront

                    partnerDetailsDialogFragment.show(
                        childFragmentManager,
                        "ChatPartnerDetailsDialogFragment"
                    )
                } else if (reply?.type.equals("my_card_details_view", ignoreCase = true)) {
                    val messageBody =
                        Gson().fromJson(Gson().toJson(reply?.message), Message::class.java)

                    val cardDetailSheet = CardDetailSheet()
                    cardDetailSheet.title = messageBody?.title ?: ""
                    cardDetailSheet.transactions = messageBody?.transactions?.transactionList
                    cardDetailSheet.imageFront = messageBody?.img
                    cardDetailSheet.cardNumber = messageBody?.card?.cardNumber
                    // If parsing the expiry date throws, the outer catch ends the whole reply
                    // loop, so later replies in this response are not shown.
                    cardDetailSheet.expDate =
                        TextUtils2.monthSlashYearFormat.parse(messageBody?.card?.expDate)
                    val button =
                        Gson().fromJson(Gson().toJson(messageBody?.button), Button::class.java)
                    cardDetailSheet.postbackValue = button?.postbackValue
                    cardDetailSheet.buttonText = button?.text
                    cardDetailSheet.listener = this
                    cardDetailSheet.parentId = -1
                    cardDetailSheet.show(
                        childFragmentManager,
                        "ChatCoBrandDetailsDialogFragment"
                    )
                } else if (reply?.type.equals("webview_button", ignoreCase = true)) {
                    val sentButton = ChatWebButton((Date().time).plus(i))
                    sentButton.direction = 2
                    sentButton.date = Date()
                    val buttonCount = reply?.buttons?.size ?: 0
                    val buttons = ArrayList<ChatSubWebButton>()
                    for (b in 0 until buttonCount) {
                        val button = reply?.buttons?.get(b)
                        val item = ChatSubWebButton()
                        item.title = button?.text
                        item.url = button?.url
                        buttons.add(item)
                    }
                    sentButton.buttons = buttons
                    myAdapter?.addMessage(sentButton)
                }
            }
        } catch (ex: Exception) {
            // An exception stops the remaining replies. Items already added stay in the list.
            ex.printStackTrace()
        }
        // Runs after every handled response, failed or not, so the typed text stays in the box
        // until the bot has answered.
        mLayoutBinding?.searchInput?.setText("")
    }

    /**
     * Maps a command, compared without case, to an activity and extras. A null or unknown command
     * starts nothing. Every launch uses request code 50, and the parent is locked afterwards in
     * all cases.
     */
    private fun launchCommandActivity(
        parentId: Long,
        command: String?,
        params: String?,
    ) {
        hideKeyboard()

        // A null command gives false for every comparison, so no activity starts and only
        // refreshParent runs.
        if (command.equals("faq_upgrade_flight", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "miles_calculator")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("calculate_spend_miles_where", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "miles_calculator")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("faq_need_miles_how_many", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "miles_calculator")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("calculate_earn_miles_how_many", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "miles_calculator")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_contact_details", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "profile_info")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_alt_contact", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "profile_info")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_address_contact", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "profile_info")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_passenger_info", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "update_passenger_info")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_marketing_preferences", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "profile_preferences")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("update_additional_preferences", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "profile_preferences")
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("search_flight", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "search_flight")
            intent.putExtra("params", params)
            intent.putExtra("command", command)
            startActivityForResult(intent, 50)
        } else if (command.equals("forgot_password", ignoreCase = true)) {
            // Forgot password opens its own activity in "forgot" mode, with no command extra.
            val forgotIntent = Intent(activity, ForgotPasswordActivity::class.java)
            forgotIntent.putExtra("mode", "forgot")
            startActivityForResult(forgotIntent, 50)
        } else if (command.equals("scan_cobrand_card", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("type", "scan_cobrand_card")
            startActivityForResult(intent, 50)
        } else if (command.equals("enroll_myself", ignoreCase = true)) {
            // Enrolment starts with no extras.
            val enrolIntent = Intent(activity, EnrolmentActivity::class.java)
            startActivityForResult(enrolIntent, 50)
        } else if (command.equals("reset_password", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("command", "reset_password")
            intent.putExtra("type", "reset_password")
            startActivityForResult(intent, 50)
        } else if (command.equals("login_now", ignoreCase = true)) {
            val intent = Intent(activity, ChatBotActivity::class.java)
            intent.putExtra("command", "login_now")
            intent.putExtra("type", "login_now")
            startActivityForResult(intent, 50)
        }

        // Locks the parent even when no command matched, so a dead button is still disabled.
        refreshParent(parentId)
    }

    /**
     * Asks the system whether the location request can be met. SUCCESS and
     * SETTINGS_CHANGE_UNAVAILABLE call startLocationUpdates(true) at once, which starts updates
     * only if location is ready. RESOLUTION_REQUIRED shows the system dialog, whose result reaches
     * onActivityResult.
     */
    private fun requestLocationSettings() {
        val googleApiClient = GoogleApiClient.Builder(requireActivity())
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()

        val builder = LocationSettingsRequest.Builder().addLocationRequest(buildLocationRequest())
        // Marks location as required for this request, which changes the wording and appearance of
        // the settings dialog.
        builder.setAlwaysShow(true)

        val result =
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback { result ->
            val status = result.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    startLocationUpdates(true)
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    try {
                        // the result comes back to onActivityResult with request code 36
                        status.startResolutionForResult(
                            requireActivity(),
                            36
                        )
                    } catch (ignored: IntentSender.SendIntentException) {
                        ignored.printStackTrace()
                    }
                // Calling with true cannot reopen the prompt, so a device that cannot change
                // settings does not loop. Status codes not listed are ignored.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> startLocationUpdates(true)
            }
        }
    }

    /**
     * Asks for both permissions together. The outcome arrives in permissionResult, which either
     * restarts the flow or shows the denial notice.
     */
    private fun requestLocationPermission() {
        permissionResult.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * Plain message: no command, and no location even if lastLocation is known. A null sentMsg
     * sends without an echo bubble, as the greeting does.
     */
    private fun sendMessage(
        parentId: Long,
        serverMessage: String?,
        sentMsg: ChatMessage?,
    ) {
        sendToServer(parentId, serverMessage, null, sentMsg, false)
    }

    /**
     * The only sender that can attach coordinates, and then only when isLocation is true.
     */
    private fun sendLocationMessage(
        parentId: Long,
        serverMessage: String?,
        sentMsg: ChatMessage?,
        isLocation: Boolean,
    ) {
        sendToServer(parentId, serverMessage, null, sentMsg, isLocation)
    }

    /**
     * Adds a command string, such as "item_selected_to_watson", and never attaches location.
     */
    private fun sendCommandMessage(
        parentId: Long,
        serverMessage: String?,
        command: String?,
        sentMsg: ChatMessage?,
    ) {
        sendToServer(parentId, serverMessage, command, sentMsg, false)
    }

    /**
     * The echo is added before the request. The LiveData observer is removed and added again on
     * each send, so only one observer exists and it holds this call's parentId. Any earlier
     * pending response is handled with the newest parentId.
     */
    private fun sendToServer(
        parentId: Long,
        serverMessage: String?,
        command: String?,
        sentMsg: ChatMessage?,
        isLocation: Boolean,
    ) {
        try {
            sentMsg?.let {
                myAdapter?.addMessage(it)
            }
            // Copying into a local val allows the smart cast, so location can be read without !!.
            val location = lastLocation
            val chatLocation = if (isLocation && location != null) {
                // Country code comes from getCountryCode and is "" when it cannot be read.
                ChatLocation(location.latitude, location.longitude, getCountryCode())
            } else {
                null
            }
            // A null command is sent as an empty string; chatContext is the one stored from the
            // previous response.
            viewModel.sendMessage(
                ChatMessageRequest(
                    command ?: "",
                    chatContext,
                    serverMessage,
                    chatLocation
                ),
            )
            viewModel.sendMessageLiveData.removeObservers(viewLifecycleOwner)
            // getContentIfNotHandled lets each event through once, so re-observing after a
            // configuration change does not replay an old response.
            viewModel.sendMessageLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { error ->
                    when (error) {
                        is ApiError.HeaderError -> {
                            // The HeaderError case carries the response body. handleResponse runs
                            // before hideLoading, so input is enabled only after the replies are
                            // added.
                            handleResponse(error.body as ChatMessageResponse?, parentId)
                            hideLoading()
                        }
                        is ApiError.FieldError -> {
                            hideLoading()
                            // The error message is the dialog title and the request URL is its
                            // body text.
                            alerts.showInfo(error.message, error.requestUrl)
                        }
                        is ApiError.BodyError -> {
                            // BodyError is the pending state here: it shows the overlay and
                            // disables input until another case arrives.
                            showLoading()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the overlay and disables both the send icon and the input, so a second message cannot
     * be sent while one is pending.
     */
    override fun showLoading() {
        if (mLayoutBinding != null) {
            mLayoutBinding!!.listContainer.visibility = View.VISIBLE
            mLayoutBinding!!.icon.isEnabled = false
            mLayoutBinding!!.searchInput.isEnabled = false
        }
    }

    /**
     * Calling this twice is harmless. When the client is already null, the safe call skips its
     * argument, so the !! on the callback is never evaluated. The client and callback are kept,
     * so startLocationUpdates can request updates again.
     */
    private fun stopLocationUpdates() {
        mLocationClint?.removeLocationUpdates(mLocationCallback!!)
    }

    /**
     * Returns the network country ISO code in upper case, for example "gb" becomes "GB". Any
     * exception, including a null service hitting !!, returns "".
     */
    @SuppressLint("HardwareIds")
    private fun getCountryCode(): String {
        return try {
            // The result is cast as nullable so a null service falls through to the !! below and
            // ends in the catch.
            val manager = getService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            manager!!.networkCountryIso.uppercase(Locale.getDefault()).uppercase(
                Locale.getDefault()
            )
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * isNow = true only starts updates when everything is already ready and never prompts. This
     * stops the settings or permission result handlers from looping if the user still declines.
     * With false, each call asks for one missing piece: permission first, then location settings.
     * The permission callback calls back with false, so the settings prompt follows. Nothing is
     * requested once mLocationClint has been cleared in onDestroy.
     */
    private fun startLocationUpdates(isNow: Boolean) {
        if (isLocationReady()) {
            try {
                if (mLocationClint != null) {
                    val request = buildLocationRequest()
                    mLocationClint!!.requestLocationUpdates(request, mLocationCallback!!, null)
                }
            } catch (ignored: SecurityException) {
                ignored.printStackTrace()
            }
        } else {
            // With isNow true, nothing more happens, so sendOnLocation stays set until some later
            // fix arrives.
            if (!isNow) {
                if (!hasLocationPermission()) {
                    requestLocationPermission()
                } else if (!isLocationEnabled()) {
                    requestLocationSettings()
                }
            }
        }
    }

    /**
     * Same values as the request in onViewCreated: a 5000 ms update interval at high accuracy. It
     * is used both for updates and for the settings check.
     */
    private fun buildLocationRequest(): LocationRequest {
        return LocationRequest.Builder(1000 * 5).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
    }

    /**
     * Either fine or coarse being granted is enough.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
