/*
 * Shows a bottom-anchored dialog of selectable preference chips grouped under five headings and
 * reports the chips the user picks. The chips are built from a JSON string read through the App's
 * settings, so setApp must be called before the view is created. Every chip shares one check
 * listener that keeps a running count of checked chips; that count enables or disables the apply
 * button. Apply gathers the HolidayPreference of each checked chip, hands the list to the
 * SelectionCallback set through setCallback, and then dismisses the dialog. The close button
 * dismisses without calling back.
 */
package com.belbezo.guest.android.ui.offers

import app.hilt.generated.HomeViewModel as OfferViewModel
import app.hilt.generated.HomeViewModelFactory as OfferViewModelFactory
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.metadata.HolidayPreferenceAdventure
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ChipFilterBinding
import app.hilt.generated.HiltFragmentBase
import javax.inject.Inject

@AndroidEntryPoint
class HolidayPreferenceDialog : HiltFragmentBase(), View.OnClickListener {

    private var viewModel: OfferViewModel? = null

    /**
     * Holds views only between onCreateView and onDestroyView; every access uses a safe call, so
     * code that runs outside that span does nothing.
     */
    private var binding: ChipFilterBinding? = null

    /**
     * Read only in populateChips. If it is still null there, Gson gets a null string and returns
     * null, and the first list access throws. The catch block then stops the build, so only the
     * first heading appears.
     */
    private var app: App? = null

    /**
     * Number of currently checked chips across all sections, kept in step by
     * checkedChangeListener.
     */
    private var checkedCount = 0

    // The apply button is enabled only while at least one chip is checked
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            when (isChecked) {
                true -> {
                    checkedCount++
                }

                else -> {
                    // Keeps the count at zero or above if an uncheck arrives without a matching
                    // check. For example, checking two chips and unchecking one leaves 1, so apply
                    // stays enabled.
                    if (checkedCount > 0) {
                        checkedCount--
                    }
                }
            }

            binding?.applyButton?.isEnabled = checkedCount > 0
        }
    /**
     * When null, apply still dismisses the dialog but reports nothing.
     */
    private var callback: SelectionCallback? = null

    @Inject
    lateinit var offerFactory: OfferViewModelFactory

    /**
     * Being a fun interface lets a caller pass a lambda. From this class, query is always an empty
     * string and preferences is always a non-empty list.
     */
    fun interface SelectionCallback {
        fun onSelected(query: String, preferences: List<HolidayPreference>?)
    }

    /**
     * Chip that carries the HolidayPreference it stands for. setMonth must run before getMonth,
     * because reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    class PreferenceChip(context: Context) : Chip(context) {
        private lateinit var holidayPreference: HolidayPreference
        // Glide tracks targets only weakly; the chip keeps its target, and so the icon, alive.
        private var iconTarget: CustomTarget<Drawable>? = null

        /**
         * The custom target has no view, so the icon is applied only through this listener. The
         * method returns the chip so calls can be chained.
         */
        fun loadChipIcon(url: String?, failureCase: Drawable?): PreferenceChip {
            iconTarget = Glide.with(this).load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Shows the fallback icon on failure. Returning false lets Glide still go
                        // on to the target's own callbacks.
                        chipIcon = failureCase
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        chipIcon = resource
                        return false
                    }
                })
                .into(object : CustomTarget<Drawable>() {
                    // Left empty because the listener has already applied the resource.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    }

                    // Runs when Glide clears the request. The chip then shows the placeholder,
                    // which may be null and so removes the icon.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        chipIcon = placeholder
                    }
                })
            return this
        }

        fun getMonth(): HolidayPreference {
            return holidayPreference
        }

        fun setMonth(h: HolidayPreference) {
            holidayPreference = h
        }
    }

    /**
     * Walks the group's children in layout order. The as? cast drops the heading TextViews and
     * unchecked chips are filtered out. The hasNext check skips the callback when nothing is
     * checked, and the dialog is dismissed in every case.
     */
    private fun submitSelection() {
        binding?.chipGroup?.children?.mapNotNull { child ->
            return@mapNotNull (child as? PreferenceChip)?.takeIf { it.isChecked }
                ?.getMonth()
        }
            ?.takeIf { it.iterator().hasNext() }
            ?.let { callback?.onSelected("", it.toList()) }
        dismiss()
    }

    /**
     * Builds one checkable chip. It swaps in a drawable made from the Material 3 input-chip style,
     * hides the close icon and starts the icon load at once.
     */
    private fun createChip(
        context: Context,
        chipName: String,
        chipIcon: String,
        holidayPreference: HolidayPreference
    ): PreferenceChip {
        return PreferenceChip(context).apply {
            text = chipName

            val chipDrawable = ChipDrawable.createFromAttributes(
                context,
                null,
                0,
                R.style.Widget_Material3_Chip_Input
            )
            setChipDrawable(chipDrawable)

            isCloseIconVisible = false; isClickable = true
            setMonth(holidayPreference)

            setTextColor(ContextCompat.getColor(context, R.color.cabin_class_title_filter))
            // ic_bags is the icon shown if the URL fails to load.
            loadChipIcon(chipIcon, resources.getDrawable(R.drawable.ic_bags))
            setTextAppearance(R.style.ChipStyle)
            // All chips share this listener, so checkedCount counts checks across every section.
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    /**
     * Adds, in this fixed order, a heading and then chips for lifestyle, entertainment, adventure,
     * health and technology. Each section parses the same settings string again and picks a
     * different list from it. Any exception, such as bad JSON, a null list or a null value, ends
     * the whole build at that point.
     */
    private fun populateChips() {
        // One params object serves every heading. Its full width makes each heading span the chip
        // group's width.
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        )
        try {
            val tv_life_style = TextView(requireContext())
            tv_life_style.text = getString(R.string.lifestyle)
            tv_life_style.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cabin_class_title_filter
                )
            )
            tv_life_style.layoutParams = param
            tv_life_style.setTextAppearance(R.style.FlightAlertStyleTitle)
            binding?.chipGroup?.addView(tv_life_style)

            val gson = Gson()
            val jsonStringLifeStyle = app?.settings?.getHolidayAdventureData()
            val holidayPreferenceAdventure = gson.fromJson(
                jsonStringLifeStyle, HolidayPreferenceAdventure::class.java
            )
            holidayPreferenceAdventure.lifeStyle.forEach {
                val chipValue = it.value
                val chipCode = it.code
                val chipDomain = it.domain
                // An item without data gets an empty URL instead of null.
                val chipUrl = it.data?.url ?: ""

                // If this preference ends up with a null value, the value!! below throws. Control
                // then jumps to the catch, and no later chips are added.
                val holidayPreference = HolidayPreference(chipValue, chipCode, chipDomain, chipUrl)
                binding?.chipGroup?.addView(
                    createChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            val tv_ent = TextView(requireContext())
            tv_ent.text = getString(R.string.entertainment)
            tv_ent.setTextColor(resources.getColor(R.color.cabin_class_title_filter))
            tv_ent.layoutParams = param
            tv_ent.setTextAppearance(R.style.FlightAlertStyleTitle)
            binding?.chipGroup?.addView(tv_ent)

            val gsonEntertainment = Gson()
            // The same string is read again here; only the list taken from it differs, here
            // entertainment.
            val jsonStringEntertainment = app?.settings?.getHolidayAdventureData()
            val holidayPreferenceAdventureEntertainment = gsonEntertainment.fromJson(
                jsonStringEntertainment, HolidayPreferenceAdventure::class.java
            )
            holidayPreferenceAdventureEntertainment.entertainment.forEach {
                val chipValue = it.value
                val chipCode = it.code
                val chipDomain = it.domain
                val chipUrl = it.data?.url ?: ""

                val holidayPreference = HolidayPreference(chipValue, chipCode, chipDomain, chipUrl)
                binding?.chipGroup?.addView(
                    createChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            val tv_adventure = TextView(requireContext())
            tv_adventure.text = getString(R.string.adventure)
            tv_adventure.setTextColor(resources.getColor(R.color.cabin_class_title_filter))
            tv_adventure.layoutParams = param
            tv_adventure.setTextAppearance(R.style.FlightAlertStyleTitle)
            binding?.chipGroup?.addView(tv_adventure)

            val gsonAdventure = Gson()
            // Same parse as above, this time using the adventure list.
            val jsonStringAdventure = app?.settings?.getHolidayAdventureData()
            val holidayPreferenceAdventureAdventure = gsonAdventure.fromJson(
                jsonStringAdventure, HolidayPreferenceAdventure::class.java
            )
            holidayPreferenceAdventureAdventure.adventure.forEach {
                val chipValue = it.value
                val chipCode = it.code
                val chipDomain = it.domain
                val chipUrl = it.data?.url ?: ""

                val holidayPreference = HolidayPreference(chipValue, chipCode, chipDomain, chipUrl)
                binding?.chipGroup?.addView(
                    createChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }

            val tv_health = TextView(requireContext())
            tv_health.text = getString(R.string.health)
            tv_health.setTextColor(resources.getColor(R.color.cabin_class_title_filter))
            tv_health.layoutParams = param
            tv_health.setTextAppearance(R.style.FlightAlertStyleTitle)
            binding?.chipGroup?.addView(tv_health)

            val gsonHealth = Gson()
            // Same parse as above, this time using the health list.
            val jsonStringHealth = app?.settings?.getHolidayAdventureData()
            val holidayPreferenceAdventureHealth = gsonHealth.fromJson(
                jsonStringHealth, HolidayPreferenceAdventure::class.java
            )
            holidayPreferenceAdventureHealth.health.forEach {
                val chipValue = it.value
                val chipCode = it.code
                val chipDomain = it.domain
                val chipUrl = it.data?.url ?: ""

                val holidayPreference = HolidayPreference(chipValue, chipCode, chipDomain, chipUrl)
                binding?.chipGroup?.addView(
                    createChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }

            val tv_technology = TextView(requireContext())
            tv_technology.text = getString(R.string.technology)
            tv_technology.setTextColor(resources.getColor(R.color.cabin_class_title_filter))
            tv_technology.layoutParams = param
            tv_technology.setTextAppearance(R.style.FlightAlertStyleTitle)
            binding?.chipGroup?.addView(tv_technology)

            val gsonTech = Gson()
            // Same parse as above, this time using the technology list.
            val jsonStringTech = app?.settings?.getHolidayAdventureData()
            val holidayPreferenceAdventureTech = gsonTech.fromJson(
                jsonStringTech, HolidayPreferenceAdventure::class.java
            )
            holidayPreferenceAdventureTech.technology.forEach {
                val chipValue = it.value
                val chipCode = it.code
                val chipDomain = it.domain
                val chipUrl = it.data?.url ?: ""
                val holidayPreference = HolidayPreference(chipValue, chipCode, chipDomain, chipUrl)
                binding?.chipGroup?.addView(
                    createChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
        } catch (e: Exception) {
            // Chips and headings already added stay visible, and no error is shown to the user.
            e.printStackTrace()
        }
    }

    /**
     * Must be called before the dialog's view is created, since populateChips reads this during
     * onViewCreated.
     */
    fun setApp(app: App?) {
        this.app = app
    }

    /**
     * Set before apply is pressed; a later call replaces the earlier callback.
     */
    fun setCallback(callback: SelectionCallback?) {
        this.callback = callback
    }

    override fun onActivityCreated(p0: Bundle?) {
        super.onActivityCreated(p0)
        // Needs the dialog and its window to exist; the !! throws if they are missing.
        dialog!!.window!!.attributes.windowAnimations = R.style.AnimationActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, offerFactory)[OfferViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setStyle(STYLE_NO_TITLE, R.style.CustomBottomSheetDialogTheme)
        // Also relies on the dialog existing here; the !! throws if it does not.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout's own background show through.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Taps outside the dialog do not dismiss it, so it closes through the close button, apply
        // or back.
        dialog!!.setCanceledOnTouchOutside(false)


        binding = ChipFilterBinding.inflate(
            inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected. Listener calls that arrive
        // afterwards find null and do nothing.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Window size and gravity are set in onStart, once the dialog is showing. Full width
            // with bottom gravity pins the dialog to the bottom edge of the screen.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.closeButton?.setOnClickListener {
            dismiss()
        }
        // Starts disabled to match a count of zero, since no chip is checked yet.
        binding?.applyButton?.isEnabled = false
        binding?.applyButton?.setOnClickListener {
            submitSelection()
        }
        // Runs after the buttons are wired, so chip checks can already update the apply button.
        populateChips()
    }

    override fun onClick(p0: View?) {

    }
}
