/*
 * Shows one side of the member's club card on the home screen, drawing on the customer data held
 * by the app object. The front side loads the card artwork and shows the front overlay. Both sides
 * bind tier, name, member number and expiry text, all coloured by tier. The artwork comes from the
 * club-card list in settings, matched by club name and digital-card consent, and falls back to a
 * bundled drawable chosen by tier. Async callbacks reach the views only through the nullable
 * binding, so they do nothing once the view is destroyed.
 */
package com.belbezo.guest.android.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.fragments.HiltHomeSectionFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData
import com.belbezo.guest.android.data.model.response.customer_details.firstAndLastName
import com.belbezo.guest.android.data.model.response.customer_details.isDigitalCardConsent
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModel
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory
import com.faltenreich.skeletonlayout.createSkeleton
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentMembershipCardBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import app.analytics.ImageOptions
import app.analytics.ResourceLookup
import app.analytics.TextUtils2

@AndroidEntryPoint
class HomeSubFragment : HiltHomeSectionFragment() {
    
    /**
     * Non-null only between onCreateView and onDestroyView; image and LiveData callbacks read it
     * with ?. so late results are dropped.
     */
    private var binding: FragmentMembershipCardBinding? = null

    @Inject
    lateinit var factory: CardStoreViewModelFactory
    
    private lateinit var viewModel: CardStoreViewModel

    /**
     * Created fresh in onViewCreated; every job added here is cancelled in onDestroyView.
     */
    private var jobs: MutableList<Job>? = null
    /**
     * Read from the "front" argument; true means the card artwork is loaded and the front overlay
     * shown.
     */
    private var showFront: Boolean = true
    /**
     * Read once per view creation; later changes to the app's customer data show only after the
     * view is recreated.
     */
    private var customerData: CustomerBasicData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setSiteSection("dashboard")
        binding = FragmentMembershipCardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The jobs are cancelled before the binding is released, so none of them should touch
        // views after this point.
        jobs?.forEach { it.cancel() }
        binding = null
    }

    private fun setTierText(textView: TextView, text: String?) {
        // The colour key is the lowercased tier status, so "GOLD" and "gold" give the same colour;
        // an unknown or null tier falls back to white.
        val color = ResourceLookup.tierColorIds[customerData?.tierStatus?.lowercase()] ?: R.color.white
        textView.setTextColor(ContextCompat.getColor(requireContext(), color))
        textView.text = text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(CardStoreViewModel::class.java)

        // requireArguments throws if the fragment was not built through createInstance, or had no
        // arguments set some other way.
        showFront = requireArguments().getBoolean("front")

        jobs = mutableListOf()

        binding?.skeleton?.let { it.createSkeleton() }

        // Stays null if the app or any link in the chain is missing, in which case no image is
        // loaded and bindTierInfo binds nothing.
        customerData = getApp()?.me?.customerDetailsResponse?.customerBasicData

        // The card image is only loaded for the front side; tier info is bound for both sides.
        if(showFront) {
            if(customerData != null) {
                loadCardImage()
            }
            
            if (binding != null) {
                val b = binding!!.frontOverlay
                b.visibility = View.VISIBLE
            }
        }

        bindTierInfo()
    }

    private fun bindTierInfo() {
        // Both values must exist, or nothing is bound and the views keep their layout defaults.
        val customerBasicData = customerData ?: return
        val b = binding ?: return

        val tierStatus = customerBasicData.tierStatus
        if(tierStatus != null) {
            setTierText(b.tvTierName, tierStatus)
        } else {
            setTierText(b.tvTierName, getString(R.string.label_dash))
        }

        val name = customerBasicData.firstAndLastName
        // An empty name clears the field; a non-empty one goes through bindMemberName to gain a
        // salutation.
        if (!name.isNullOrEmpty()) bindMemberName(name) else b.tvMemberName.text = ""
        customerBasicData.eygNumber?.let {
            if (it.isNotEmpty()) {
                // Shown only when the number is non-empty; otherwise the view keeps its layout
                // text.
                setTierText(b.tvMemberId, TextUtils2.chunk(it))
            }
        }

        // The expiry group is made visible only here, so members without an expiry date see
        // whatever visibility the layout sets.
        if (!customerBasicData.tierExpireDate.isNullOrEmpty()) {
            b.expireGroup.visibility = View.VISIBLE
            setTierText(b.tvExpireLabel, getString(R.string.expires_before))
            setTierText(b.tvExpireDate, customerBasicData.tierExpireDate)
        }
    }

    /**
     * Runs only on the front side when customer data exists; any exception thrown during lookup or
     * parsing is printed, and the card view keeps what it already shows.
     */
    private fun loadCardImage() {
        try {
            val d = getApp()
            val userClubCard = d?.me?.customerDetailsResponse?.customerBasicData?.userClubCard
            val clubCard = d?.settings?.getClubCard()
            val isDigitalCardEnabled = d?.me?.customerDetailsResponse?.additionalDetail!!.isDigitalCardConsent

            if(clubCard != null || userClubCard != null)
            {
                // The settings value is read as JSON into a list and rebuilt as a JSONArray; each
                // entry must have "club", "isDigitalCard" and an "imageUrl" object with a "front"
                // URL.
                val clubCardList = Gson().fromJson(clubCard, ArrayList::class.java)
                val jsonArray = org.json.JSONArray(clubCardList)
                var matched = false
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val cardName: String = obj.getString("club")

                    // An entry matches only when its club name equals the user's card
                    // case-insensitively and its isDigitalCard equals the consent flag; the first
                    // match wins.
                    if (userClubCard.equals(cardName, ignoreCase = true)) {
                        if (isDigitalCardEnabled == obj.getBoolean("isDigitalCard")) {
                            val imgJsonObj =
                                org.json.JSONObject(obj.getJSONObject("imageUrl").toString())
                            val sSourceFront = imgJsonObj.getString("front")
                            // The skeleton covers the card while loading and is removed on success
                            // or failure; a failed load draws the tier drawable instead.
                            ImageLoader.getInstance().displayImage(
                                sSourceFront,
                                binding?.cardImage,
                                ImageOptions.secondaryOptions,
                                object : ImageLoadingListener {
                                    override fun onLoadingStarted(imageUri: String?, view: View?) {
                                        binding?.skeleton?.showSkeleton()
                                    }
                                    override fun onLoadingFailed(imageUri: String?, view: View?, reason: FailReason?) {
                                        updateCardImage(isDigitalCardEnabled)
                                        binding?.skeleton?.showOriginal()
                                    }
                                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                        binding?.skeleton?.showOriginal()
                                    }
                                    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                                }
                            )
                            matched = true
                            break
                        }
                    }
                }
                // With no matching entry, the tier drawable is used.
                if (!matched) {
                    updateCardImage(isDigitalCardEnabled)
                }
            }else{
                binding?.let {
                 updateCardImage(isDigitalCardEnabled)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindMemberName(c: String) {
        val context = binding?.tvMemberName?.context ?: return
        val sTitleCode = getApp()?.me?.customerDetailsResponse?.personalInfoContact?.titleCode
        // A salutation is taken from the bundled string map when the title code is known.
        // Otherwise the view model is asked for a title for that code.
        val key = if(!sTitleCode.isNullOrEmpty() && ResourceLookup.salutationStringIds.containsKey(sTitleCode))
             context.getString(ResourceLookup.salutationStringIds[sTitleCode]!!)
        else
            null
        binding?.let { b ->
            if (key != null)
                setTierText(b.tvMemberName, "$key $c")
            else
                viewModel.getPreferenceData(sTitleCode).observe(viewLifecycleOwner, Observer { title ->
                    setTierText(b.tvMemberName,  if (title?.value != null) "${title.value} $c" else c)
                })
        }
    }

    /**
     * Chooses a bundled card image by tier name, compared case-insensitively, e.g. "gold" gives
     * card_digital_gold. A null or unlisted tier gives card_digital_blue.
     */
    private fun updateCardImage(isDigitalCardEnabled: Boolean) {
        binding?.let { b ->
            if (customerData?.tierStatus.equals("Emerald", ignoreCase = true) && isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_emerald)
            } else if (customerData?.tierStatus.equals("Emerald", ignoreCase = true)) {
                b.cardImage.setImageResource(R.drawable.card_digital_emerald)
            } else if (customerData?.tierStatus.equals("Exclusive", ignoreCase = true) && isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_exclusive)
            } else if (customerData?.tierStatus.equals("Exclusive", ignoreCase = true)) {
                b.cardImage.setImageResource(R.drawable.card_digital_exclusive)
            } else if (customerData?.tierStatus.equals("Platinum", ignoreCase = true) && isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_platinum)
            } else if (customerData?.tierStatus.equals("Platinum", ignoreCase = true)) {
                b.cardImage.setImageResource(R.drawable.card_digital_platinum)
            } else if (customerData?.tierStatus.equals("Gold", ignoreCase = true) && isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_gold)
            } else if (customerData?.tierStatus.equals("Gold", ignoreCase = true)) {
                b.cardImage.setImageResource(R.drawable.card_digital_gold)
            } else if (customerData?.tierStatus.equals("Silver", ignoreCase = true) && isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_silver)
            } else if (customerData?.tierStatus.equals("Silver", ignoreCase = true)) {
                b.cardImage.setImageResource(R.drawable.card_digital_silver)
            } else if (isDigitalCardEnabled) {
                b.cardImage.setImageResource(R.drawable.card_digital_blue)
            } else {
                b.cardImage.setImageResource(R.drawable.card_digital_blue)
            }
        }
    }

    companion object Factory {

        /**
         * Stores which card side to show in the arguments, so the value survives re-creation of
         * the fragment by the system.
         */
        fun createInstance(front: Boolean): HomeSubFragment {
            return HomeSubFragment().apply {
                arguments = Bundle().apply { putBoolean("front", front) }
            }
        }
    }
    
}
