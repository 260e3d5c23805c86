/*
 * Shows one side of a member's loyalty card in a fragment, filling it from the customer data
 * cached on the app object. newInstance stores which side to show and the layout position as
 * arguments, and onViewCreated reads them back. The front loads a tier image chosen from the club
 * card settings. The back also draws a CODE_128 barcode of the member number on an IO coroutine.
 * Both sides then fill the tier, name, number and expiry texts. Image callbacks and the barcode
 * job reach the views through the nullable binding, which onDestroyView clears after cancelling
 * the tracked jobs.
 */
package app.di.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.ImageOptions
import app.analytics.ResourceLookup
import app.analytics.TextUtils2
import app.binding.SkeletonCardBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData
import com.belbezo.guest.android.data.model.response.customer_details.firstAndLastName
import com.belbezo.guest.android.data.model.response.customer_details.isDigitalCardConsent
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModel
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory
import com.faltenreich.skeletonlayout.createSkeleton
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@AndroidEntryPoint
class MemberCardFragment : HiltBookFlightsFragment() {



    /**
     * Supplied by Hilt before onViewCreated, which uses it to build the view model.
     */
    @Inject
    lateinit var factory: CardStoreViewModelFactory

    private lateinit var viewModel: CardStoreViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; late callbacks read it with safe
     * calls, so they do nothing once the view is gone.
     */
    private var binding: SkeletonCardBinding? = null
    /**
     * Created in onViewCreated, and each job in it is cancelled in onDestroyView.
     */
    private var jobs: MutableList<Job>? = null
    /**
     * Read from the "front" argument; true shows the front layout and image, false shows the back
     * with the barcode.
     */
    private var showFront = true
    /**
     * Read from the "bottomView" argument; it only changes the card's top margin.
     */
    private var isBottomView = true
    /**
     * Snapshot of the app's customer data taken in onViewCreated; every text, colour and fallback
     * drawable is derived from it.
     */
    private var customerBasicData: CustomerBasicData? = null

    /**
     * Shows the back image whose "club" entry in the clubCard settings matches the member's club
     * card. The bundled tier drawable is used when both values are null, no entry matches or the
     * download fails. Any parse error is printed and swallowed.
     */
    private fun loadBackCardImage() {
        try {
            val tierStatus = getApp()?.me?.customerDetailsResponse?.customerBasicData?.userClubCard
            val jsonSetting = getApp()?.settings?.getClubCard()
            if (jsonSetting == null && tierStatus == null) {
                setDefaultTierImage()

            } else {
                // Gson parses the settings string into a list, which JSONArray wraps so each entry
                // can be read as a JSONObject.
                val json = Gson().fromJson(jsonSetting, ArrayList::class.java)
                val jsonSet = JSONArray(json)
                var matched = false
                for (i in 0 until jsonSet.length()) {
                    val imageObject = jsonSet.getJSONObject(i)
                    // A null tierStatus equals no club name, so that case falls through to the
                    // default image.
                    if (tierStatus.equals(imageObject.getString("club"), ignoreCase = true)) {
                        val urls = imageObject.getJSONObject("imageUrl")
                        val url = JSONObject(urls.toString()).getString("back")
                        // Only the first matching entry is used, because the loop breaks right
                        // after starting this load.
                        ImageLoader.getInstance().displayImage(
                            url,
                            binding?.avatarImage,
                            ImageOptions.secondaryOptions,
                            object : ImageLoadingListener {
                                // The skeleton covers the card while the download runs.
                                override fun onLoadingStarted(imageUri: String?, view: View?) {
                                    binding?.skeletonLayout?.showSkeleton()
                                }

                                override fun onLoadingFailed(
                                    p0: String?,
                                    p1: View?,
                                    p2: FailReason?
                                ) {
                                    // On failure the bundled tier drawable is shown instead, so
                                    // the card is never left empty.
                                    setDefaultTierImage()

                                    binding?.skeletonLayout?.showOriginal()
                                }

                                override fun onLoadingComplete(p0: String?, p1: View?, p2: Bitmap?) {
                                    binding?.skeletonLayout?.showOriginal()

                                }

                                override fun onLoadingCancelled(p0: String?, p1: View?) {
                                }

                            })
                        matched = true
                        break
                    }
                }
                // A settings list with no matching club, or an empty one, still ends with a card
                // image.
                if (!matched) setDefaultTierImage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadFrontCardImage() {
        try {
            val tierStatus = getApp()?.me?.customerDetailsResponse?.customerBasicData?.userClubCard
            val jsonSetting = getApp()?.settings?.getClubCard()
            val additionalDetail = getApp()?.me?.customerDetailsResponse?.additionalDetail
            // A missing additionalDetail throws here, and the catch below absorbs it, so no front
            // image is set.
            val digitalCardConsent = additionalDetail!!.isDigitalCardConsent
            if (jsonSetting == null && tierStatus == null) {
                if (binding != null)
                    setTierImageForConsent(digitalCardConsent)

            } else {
                val json = Gson().fromJson(jsonSetting, ArrayList::class.java)
                val jsonSet = JSONArray(json)
                var matched = false
                for (i in 0 until jsonSet.length()) {
                    val imageObject = jsonSet.getJSONObject(i)
                    // The front image depends on both the club card and the digital card consent
                    if (tierStatus.equals(
                            imageObject.getString("club"),
                            ignoreCase = true
                        ) && digitalCardConsent == imageObject.getBoolean("isDigitalCard")
                    ) {
                        val urls = imageObject.getJSONObject("imageUrl")
                        // The same settings entry holds both sides; this side reads the "front"
                        // URL, while loadBackCardImage reads "back".
                        val url = JSONObject(urls.toString()).getString("front")
                        ImageLoader.getInstance().displayImage(
                            url,
                            binding?.avatarImage,
                            ImageOptions.secondaryOptions,
                            object : ImageLoadingListener {
                                override fun onLoadingStarted(imageUri: String?, view: View?) {
                                    binding?.skeletonLayout?.showSkeleton()
                                }

                                override fun onLoadingFailed(
                                    p0: String?,
                                    p1: View?,
                                    p2: FailReason?
                                ) {
                                    // Falls back to the tier's consent drawable, as the no-match
                                    // case does.
                                    setTierImageForConsent(digitalCardConsent)
                                    binding?.skeletonLayout?.showOriginal()
                                }

                                override fun onLoadingComplete(p0: String?, p1: View?, p2: Bitmap?) {
                                    binding?.skeletonLayout?.showOriginal()

                                }

                                override fun onLoadingCancelled(p0: String?, p1: View?) {
                                }

                            })
                        matched = true
                        break
                    }
                }
                if (!matched) setTierImageForConsent(digitalCardConsent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Sets the status text to the member name, prefixed with a salutation when the title code
     * yields one. It returns at once if the view is already gone.
     */
    private fun showMemberName(memberNames: String) {
        val context = binding?.statusText?.context ?: return

        val salutationCode = getApp()?.me?.customerDetailsResponse?.personalInfoContact?.titleCode
        // Known title codes resolve locally to a string resource, for example a code present in
        // salutationStringIds becomes its text placed before the name.
        val salutationTextRes = if (!salutationCode.isNullOrEmpty() &&
            ResourceLookup.salutationStringIds.containsKey(salutationCode)
        ) {
            context.getString(ResourceLookup.salutationStringIds[salutationCode]!!)
        } else null

        binding?.let { b ->
            if (salutationTextRes != null) {
                setTierColoredText(
                    b.statusText,
                    "$salutationTextRes $memberNames"
                )
            } else {
                // Unknown title codes are resolved through the view model
                viewModel.getPreferenceData(salutationCode).observe(viewLifecycleOwner) {
                    // Without a preference value the bare name is shown, so an unknown code never
                    // leaves the text empty.
                    val memberName = if (it?.value!=null) "${it.value} $memberNames" else memberNames
                    setTierColoredText(b.statusText, memberName)
                }
            }

        }
    }
    /**
     * Colours text by tier: the tier name is lowercased and looked up in tierColorIds, so "Gold"
     * uses the "gold" key. A missing tier or key falls back to black.
     */
    private fun setTierColoredText(textView: TextView, text: String) {
        val resId = customerBasicData?.tierStatus?.lowercase()
            ?.let { ResourceLookup.tierColorIds[it] } ?: R.color.black
        textView.setTextColor(ContextCompat.getColor(requireContext(), resId))
        textView.text = text
    }



    /**
     * Runs on the IO dispatcher, and only view updates switch to Main. Returns early without
     * customer data or a member number.
     */
    private suspend fun renderBarcode() {
        // The member number is both the barcode content and the spaced text, so nothing is drawn
        // without it.
        if (customerBasicData?.eygNumber == null) return

        val codeWriter = MultiFormatWriter()
        try {
            // The matrix is requested at 1400 x 200, the same size as the bitmap below, so every
            // module maps to exactly one pixel.
            val bitMatrix: BitMatrix = codeWriter.encode(
                customerBasicData?.eygNumber,
                BarcodeFormat.CODE_128,
                1400,
                200
            )
            val width = 1400
            val height = 200
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (i in 0 until width) {
                for (j in 0 until height) {
                    // Set modules become black pixels and the rest white, giving an opaque barcode
                    // image.
                    bmp.setPixel(i, j, if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE)
                }
            }
            // Only the view update moves to Main; the pixel loop above stays on IO.
            withContext(Dispatchers.Main){
                bmp?.let {
                    binding?.imageView?.setImageBitmap(it)
                }
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        // Member number shown with its digits spaced apart
        var nameNumber = ""
        // Each character is followed by two spaces, so "123" builds "1  2  3  " and the trim shows
        // "1  2  3".
        for (i in customerBasicData?.eygNumber!!.indices) {
            val ch = customerBasicData?.eygNumber?.get(i)
            nameNumber += "$ch  "
        }

        withContext(Dispatchers.Main){
            binding?.nameText?.text = nameNumber.trim()
        }

    }

    /**
     * Fills the text rows from the cached customer data. It returns without changes if either the
     * data or the view is missing.
     */
    private fun bindMemberDetails() {
        val customer = customerBasicData ?: return
        val b = binding ?: return


        // The amount row shows the tier name, or a string resource when the tier is null.
        customer.tierStatus?.let {
            setTierColoredText(b.amountText, it)
        } ?: run {
            setTierColoredText(b.amountText, getString(R.string.bookFlightNotes))
        }
        val memberName = customer.firstAndLastName
        // Both checks together mean a name that is null or empty clears the status text instead of
        // calling showMemberName.
        if (memberName?.isNotEmpty()!=null && memberName.isNotEmpty())
            showMemberName(memberName)
        else b.statusText.text = ""

        customer.eygNumber?.let{
            if (it.isNotEmpty())
                // The member number goes through TextUtils2.chunk before it is shown in the tier
                // colour.
                setTierColoredText(b.noteText, TextUtils2.chunk(it))
        }
        val expiryDate = customer.tierExpireDate
        // The third row keeps its layout visibility unless an expiry date exists and the tier is
        // not bronze.
        if (expiryDate?.isNotEmpty()!=null && expiryDate.isNotEmpty()) {
            val status=customer.tierStatus.lowercase()
            if (status!="bronze"){
                b.thirdRow.visibility = View.VISIBLE
                setTierColoredText(b.dateText,getString(R.string.member_expire_text))
                setTierColoredText(b.codeText, expiryDate)
            }
        }
    }

    /**
     * Picks the bundled card drawable by tier name, ignoring case. Any tier not listed, including
     * null, gets the bronze card.
     */
    private fun setDefaultTierImage() {
        val b = binding ?: return
        val tierStatus = customerBasicData?.tierStatus
        if (tierStatus.equals("Emerald", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_emerald)
        else if (tierStatus.equals("Exclusive", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_exclusive)
        else if (tierStatus.equals("Platinum", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_platinum)
        else if (tierStatus.equals("Gold", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_gold)
        else if (tierStatus.equals("Silver", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_silver)
        else b.avatarImage.setImageResource(R.drawable.card_bronze)
    }

    /**
     * Picks the bundled "2" drawable for the member's tier, used by the front side when no
     * downloaded image applies. Tiers not listed, including null, get the bronze drawable.
     */
    private fun setTierImageForConsent(digitalCardConsent: Boolean) {
        val b = binding ?: return
        val tierStatus = customerBasicData?.tierStatus
        if (tierStatus.equals("Emerald", ignoreCase = true) && digitalCardConsent)
            b.avatarImage.setImageResource(R.drawable.card_emerald2)
        else if (tierStatus.equals("Emerald", ignoreCase = true))
            b.avatarImage.setImageResource(R.drawable.card_emerald2)
        else
            if (tierStatus.equals("Exclusive", ignoreCase = true) && digitalCardConsent)
                b.avatarImage.setImageResource(R.drawable.card_exclusive2)
            else if (tierStatus.equals("Exclusive", ignoreCase = true))
                b.avatarImage.setImageResource(R.drawable.card_exclusive2)
            else
                if (tierStatus.equals("Platinum", ignoreCase = true) && digitalCardConsent)
                    b.avatarImage.setImageResource(R.drawable.card_platinum2)
                else if (tierStatus.equals("Platinum", ignoreCase = true))
                    b.avatarImage.setImageResource(R.drawable.card_platinum2)
                else if (tierStatus.equals("Gold", ignoreCase = true) && digitalCardConsent)
                    b.avatarImage.setImageResource(R.drawable.card_gold2)
                else if (tierStatus.equals("Gold", ignoreCase = true))
                    b.avatarImage.setImageResource(R.drawable.card_gold2)
                else
                    if (tierStatus.equals("Silver", ignoreCase = true) && digitalCardConsent)
                        b.avatarImage.setImageResource(R.drawable.card_silver2)
                    else if (tierStatus.equals("Silver", ignoreCase = true))
                        b.avatarImage.setImageResource(R.drawable.card_silver2)
                    else {
                        if (digitalCardConsent)
                            b.avatarImage.setImageResource(R.drawable.card_bronze2)
                        else
                            b.avatarImage.setImageResource(R.drawable.card_bronze2)
                    }

    }

    /**
     * Inflates the card layout and stores the binding that the rest of the fragment reads through
     * safe calls.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Records "dashboard" as the section through setSiteSection each time the view is created.
        setSiteSection("dashboard")
        binding = SkeletonCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Jobs are cancelled before the binding is cleared, so a running barcode job is told to
        // stop before its views go away.
        super.onDestroyView()
        jobs?.forEach { it.cancel() }
        binding = null
    }

    /**
     * Steps run in order: view model, arguments, skeleton, customer snapshot, margins, then the
     * chosen side and its texts. The snapshot must come before the image loaders and
     * bindMemberDetails, which read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, factory)[CardStoreViewModel::class.java]
        // requireArguments throws if the fragment was built without newInstance, since both keys
        // are set there.
        showFront = requireArguments().getBoolean("front")
        isBottomView = requireArguments().getBoolean("bottomView")

        jobs = ArrayList()
        // The skeleton is created once here, so the image listeners can switch between skeleton
        // and original.
        binding?.skeletonLayout?.let {
            it.createSkeleton()
        }

        customerBasicData = getApp()?.me?.customerDetailsResponse?.customerBasicData

        // The card's margin params are edited in place and assigned back below so the new margins
        // take effect.
        val muParam = binding?.cardView?.layoutParams as ViewGroup.MarginLayoutParams

        // Both cases use 16dp side margins; the top margin is 15dp for the bottom view and 9dp
        // otherwise.
        if (isBottomView) {
            val margin = TextUtils2.dpToPx(requireActivity(), 16f).toInt()
            val topMargin = TextUtils2.dpToPx(requireActivity(), 15f).toInt()
            muParam.setMargins(margin, topMargin, TextUtils2.dpToPx(requireActivity(), 16f).toInt(), muParam.bottomMargin)
        } else {
            val margin = TextUtils2.dpToPx(requireActivity(), 16f).toInt()
            val topMargin = TextUtils2.dpToPx(requireActivity(), 9f).toInt()
            muParam.setMargins(margin, topMargin, TextUtils2.dpToPx(requireActivity(), 16f).toInt(), muParam.bottomMargin)
        }
        binding?.cardView?.layoutParams = muParam

        // Card images are only requested when a customer snapshot exists; the texts are bound
        // either way through bindMemberDetails.
        if (showFront) {
            customerBasicData?.let {
                loadFrontCardImage()
            }
            binding?.firstRow?.visibility = View.VISIBLE
            binding?.headerLayout?.visibility = View.GONE
        } else {
            // The barcode job is added to jobs so onDestroyView can cancel it.
            jobs?.add(lifecycleScope.launch(Dispatchers.IO) {
               renderBarcode()
            })

            customerBasicData?.let {
                loadBackCardImage()
            }
            binding?.firstRow?.visibility = View.GONE
            binding?.headerLayout?.visibility =  View.VISIBLE
        }
        // Runs for both sides after the layout rows have been switched.
        bindMemberDetails()
    }

    companion object {
        /**
         * Builds the fragment with the two flags stored under "front" and "bottomView", the keys
         * onViewCreated reads back.
         */
        fun newInstance(showFront: Boolean, isBottomView: Boolean): MemberCardFragment {
            val fragment = MemberCardFragment()
            val args = Bundle().apply {
                putBoolean("front", showFront)
                putBoolean("bottomView", isBottomView)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
