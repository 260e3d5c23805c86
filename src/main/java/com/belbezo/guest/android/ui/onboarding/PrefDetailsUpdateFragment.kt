/*
 * Shows a screen where the guest picks holiday preferences from chips grouped under five category
 * headers, then hands the picks back. onViewCreated parses stored JSON metadata into one
 * PreferenceChip per preference and pre-checks chips whose code matches a selected entry. The
 * entries come from the navigation filters when activityType is 1, otherwise from the host
 * PreferencesActivity's view model. On confirm, submitSelection marks each entry selected only if
 * a chip with its code is checked. With activityType 1 the list goes back as a fragment result and
 * the screen pops; otherwise the view model items are updated and the activity is asked to
 * continue.
 */
package com.belbezo.guest.android.ui.onboarding

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.binding.ChipGroupBinding
import app.fingerprint.AccountViewModel
import app.fingerprint.HiltPrefDetailsUpdateFragment
import app.fingerprint.PrefDetailsUpdateFragmentArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.response.metadata.HolidayPreferenceAdventure
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrefDetailsUpdateFragment : HiltPrefDetailsUpdateFragment() {
    @Suppress("PrivatePropertyName")
    private val TAG = "PrefDetailsUpdateFragment"

    private val navArgs: PrefDetailsUpdateFragmentArgs by navArgs()
    /**
     * Nullable because it is cleared in onDestroyView; every access uses safe calls, so code
     * running after the view is gone does nothing instead of touching stale views.
     */
    private var binding: ChipGroupBinding? = null
    /**
     * Assigned only in onViewCreated when activityType is not 1, so every later use assumes that
     * branch already ran.
     */
    private lateinit var viewModel: AccountViewModel
    /**
     * Filled from the navigation filters only when activityType is 1; submitSelection updates
     * these same objects and returns them.
     */
    private var preferences: List<HolidayPreference>? = null

    private fun getArgs(): PrefDetailsUpdateFragmentArgs = navArgs

    override fun onPageReady() {
        super.onPageReady()
        // The tracker reads viewModel, which is set only for activityType values other than 1, so
        // this branch depends on onViewCreated having run first.
        if (getArgs().activityType == 0) {
            val tracker= AnalyticsTracker(this)
            var str:String=""
            // Selected values are joined with no separator, so selected values "Hiking" and "Spa"
            // give "HikingSpa"; if nothing is selected the interest fields are not set at all.
            viewModel.items?.forEach {
                if(it.isSelected)
                    str+=it.value
            }
            if(str.isNotEmpty()){
                tracker.setSelectedInterests("1")
                tracker.setSelectedInterestsValue(str)
            }
            if(viewModel.token.isNotEmpty()){
                tracker.setSelectedHolidayMonth("1")
                tracker.setSelectedHolidayMonthValue(viewModel.token)
            }
            // Opt-in is reported as "Yes" or "No" and is sent on every page-ready call, unlike the
            // two optional fields above.
            tracker.setNotificationOptIn(if(viewModel.isReady) "Yes"else "No")
            tracker.trackPageState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Page name and section are set each time the view is created, before the layout is
        // inflated.
        setPageName("guest-preferences:check-details")
        setSiteSection("onboarding")
        binding = ChipGroupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The cast requires the host to be a PreferencesActivity; any other host throws a
        // ClassCastException here.
        if (getArgs().activityType != 1)
            (activity as PreferencesActivity).setToolbarTitle(getString(R.string.holiday_preferences_tooltip_1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With activityType 1 the container is shown and no view model is taken from the activity;
        // the chip selection then relies on navigation arguments alone.
        if (getArgs().activityType == 1)
            binding?.container?.visibility = View.VISIBLE
        else {
            binding?.container?.visibility = View.GONE
            viewModel = (activity as PreferencesActivity).preferencesViewModel
        }
        binding?.subtitle?.setOnClickListener {
            onConfirmClicked(it)
        }
        // MATCH_PARENT width makes each category header fill the width of the chips container.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        )
        try {
            // Parse the holiday preference metadata from the stored JSON
            val gson = com.google.gson.Gson()
            // If the stored JSON is missing, Gson returns null and reading the first category
            // throws, which the catch below reports, leaving no chips.
            val holidayPreferenceAdventure =
                gson.fromJson(
                    getApp()?.settings?.getHolidayAdventureData(),
                    HolidayPreferenceAdventure::class.java
                )

            // Add a header and one chip per preference for each category
            var text = TextView(requireContext())
            text.text = getString(R.string.lifestyle_preferences)
            text.setTextColor(resources.getColor(R.color.ez_text_1))
            text.layoutParams = lp
            text.setTextAppearance(R.style.TextStyle_001)
            binding?.chips?.addView(text)
            // Headers and chips are added in this fixed order: lifestyle, entertainment,
            // adventure, wellbeing, technology; each block repeats the same header-then-chips
            // steps.
            holidayPreferenceAdventure.lifeStyle.forEach {
                // A missing data object or url becomes an empty string, so url!! holds and the
                // chip falls back to the placeholder icon; a null value makes value!! throw, which
                // stops every later chip and category.
                var holidayPreference =
                    HolidayPreference(
                        it.value,
                        it.code,
                        it.domain,
                        it.data?.url.orEmpty(),
                    )
                binding?.chips?.addView(
                    createPreferenceChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            text = TextView(requireContext())
            text.text = getString(R.string.entertainment_preferences)
            text.setTextColor(resources.getColor(R.color.ez_text_1))
            text.layoutParams = lp
            text.setTextAppearance(R.style.TextStyle_001)
            binding?.chips?.addView(text)
            holidayPreferenceAdventure.entertainment.forEach {
                var holidayPreference =
                    HolidayPreference(
                        it.value,
                        it.code,
                        it.domain,
                        it.data?.url.orEmpty(),
                    )
                binding?.chips?.addView(
                    createPreferenceChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            text = TextView(requireContext())
            text.text = getString(R.string.adventure_preferences)
            text.setTextColor(resources.getColor(R.color.ez_text_1))
            text.layoutParams = lp
            text.setTextAppearance(R.style.TextStyle_001)
            binding?.chips?.addView(text)
            holidayPreferenceAdventure.adventure.forEach {
                var holidayPreference =
                    HolidayPreference(
                        it.value,
                        it.code,
                        it.domain,
                        it.data?.url.orEmpty(),
                    )
                binding?.chips?.addView(
                    createPreferenceChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            text = TextView(requireContext())
            text.text = getString(R.string.wellbeing_prefrences)
            text.setTextColor(resources.getColor(R.color.ez_text_1))
            text.layoutParams = lp
            text.setTextAppearance(R.style.TextStyle_001)
            binding?.chips?.addView(text)
            holidayPreferenceAdventure.health.forEach {
                var holidayPreference =
                    HolidayPreference(
                        it.value,
                        it.code,
                        it.domain,
                        it.data?.url.orEmpty(),
                    )
                binding?.chips?.addView(
                    createPreferenceChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            text = TextView(requireContext())
            text.text = getString(R.string.technological_preferences)
            text.setTextColor(resources.getColor(R.color.ez_text_1))
            text.layoutParams = lp
            text.setTextAppearance(R.style.TextStyle_001)
            binding?.chips?.addView(text)
            holidayPreferenceAdventure.technology.forEach {
                var holidayPreference =
                    HolidayPreference(
                        it.value,
                        it.code,
                        it.domain,
                        it.data?.url.orEmpty(),
                    )
                binding?.chips?.addView(
                    createPreferenceChip(
                        requireContext(),
                        holidayPreference.value!!,
                        holidayPreference.url!!,
                        holidayPreference
                    )
                )
            }
            // Pre-checking runs only after all chips exist, since it searches the container's
            // current children.
            if (getArgs().activityType == 1) {
                preferences = getArgs().filters?.toList()
                preferences?.forEach {
                    // A chip is checked when its preference code equals a selected entry's code;
                    // unselected entries check nothing, and several chips sharing a code are all
                    // checked.
                    binding?.chips?.children?.filterIsInstance<PreferenceChip>()
                        ?.filter { ft -> it.isSelected && ft.month.code == it.code }
                        ?.toList()
                        ?.let { month ->
                            month.forEach { ft ->
                                binding?.chips?.check(ft.id)
                            }
                        }
                }
            } else {
                // Same matching as above, but against the view model items shared with the host
                // activity.
                viewModel.items?.forEach {
                    binding?.chips?.children?.filterIsInstance<PreferenceChip>()
                        ?.filter { ft -> it.isSelected && ft.month.code == it.code }
                        ?.toList()?.let { month ->
                            month.forEach { ft ->
                                binding?.chips?.check(ft.id)
                            }
                        }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure while parsing or building is only printed, so chips added before the
            // failure stay on screen and pre-checking is skipped.
            e.printStackTrace()
        }

    }

    // Creates a selectable chip for a holiday preference with its name and icon
    private fun createPreferenceChip(
        context: Context, chipName: String?, chipIcon: String?,
        holidayPreference: HolidayPreference
    ): PreferenceChip {
        // The style-based drawable is built per chip because a ChipDrawable belongs to one chip.
        val chip = PreferenceChip(context)
        chip.text = chipName

        val chipDrawable = ChipDrawable.createFromAttributes(
            context,
            null,
            0,
            R.style.PreferencedStyle
        )
        // Disable the show and hide animations
        chipDrawable.setShowMotionSpec(null)
        // With no show or hide motion specs the icon appears and disappears without animation.
        chipDrawable.setHideMotionSpec(null)
        chip.setChipDrawable(chipDrawable)
        chip.isCloseIconVisible = false

        // Must be set before the chip is read back, since month reads a lateinit property and
        // would throw if unset.
        chip.month = holidayPreference

        chip.setTextColor(ContextCompat.getColor(context, R.color.ez_text_1))
        // The placeholder doubles as the icon for an empty url and as the error and fallback image
        // during loading.
        chip.loadIcon(
            chipIcon,
            ResourcesCompat.getDrawable(
                chip.resources,
                R.drawable.ic_avatar_placeholder,
                context.theme
            )
        )
        chip.setTextAppearance(R.style.TextStyle_013)
        return chip
    }

    private fun onConfirmClicked(sender: View) {
        submitSelection()
    }

    private fun submitSelection() {
        // Checked chips' preference objects are marked selected as they are collected, so the
        // returned list holds only selected entries.
        val list = binding?.chips?.children?.filterIsInstance<PreferenceChip>()
            ?.filter { it.isChecked }
            ?.map { it.month.apply { isSelected = true } }
            ?.toList()

        if (getArgs().activityType == 1) {
            preferences?.forEach {
                // Each entry is selected only if some checked chip has its code; for example,
                // entries with codes A and B and only chip B checked leave A unselected and B
                // selected.
                val item = list?.firstOrNull { pt-> pt.code == it.code }
                it.isSelected = item != null
            }
            // Result key and bundle key must match what the caller listens for under the same
            // fragment manager.
            var bundle = Bundle()
            // The list is copied into an ArrayList so it can be passed to putSerializable. If
            // preferences was never set, the checked chips are returned.
            bundle.putSerializable("pref_option_interest_value", ArrayList(preferences ?: list.orEmpty()))
            requireActivity()
                .supportFragmentManager
                .setFragmentResult("pref_option_interest_key", bundle)
            // Popping after setting the result returns to the screen that opened this one.
            findNavController().popBackStack()
        } else {
            // Updates the shared view model items in place, so the host activity sees the new
            // selection before its token request.
            viewModel.items?.forEach {
                val item = list?.firstOrNull { pt-> pt.code == it.code }
                it.isSelected = item != null
            }
            (activity as PreferencesActivity).requestFcmToken(false)
        }
    }

    /**
     * Chip that carries the HolidayPreference it stands for and loads its icon from a url with
     * Glide.
     */
    class PreferenceChip(context: Context) : Chip(context) {
        /**
         * Kept so the pending load can be dropped when the chip leaves the window.
         */
        private var requestBuilder: RequestBuilder<Drawable>? = null
        private lateinit var holidayPreference: HolidayPreference

        var month: HolidayPreference
            get() = holidayPreference
            set(value) {
                holidayPreference = value
            }

        fun loadIcon(imageUrl: String?, drawable: Drawable?): PreferenceChip {
            // Clears any earlier request on this view so an older load cannot overwrite the icon
            // being set now.
            Glide.with(this@PreferenceChip).clear(this@PreferenceChip)

            // With no url, no request is made and the given drawable is used straight away.
            if (imageUrl.isNullOrEmpty()) {
                setChipIcon(drawable)
                return this@PreferenceChip
            }

            requestBuilder = Glide.with(this@PreferenceChip).load(imageUrl)
                .error(drawable)
                .listener(object : RequestListener<Drawable> {
                    // The icon is applied here and true is returned, which tells Glide the
                    // resource was handled so it is not passed on to the target.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean = applyIconResource(resource, model, target, dataSource, isFirstResource)

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true stops Glide from applying its own error handling; the
                        // placeholder is set directly instead.
                        setChipIcon(drawable)
                        return true
                    }

                    // Falls back to the placeholder when the loaded bitmap is no longer usable
                    private fun applyIconResource(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            // While detached, setting the icon is deferred to the view's queue and
                            // rechecked when it runs, so a chip detached in the meantime keeps its
                            // icon unchanged.
                            if (!isAttachedToWindow) {
                                post {
                                    if (isAttachedToWindow) setChipIcon(resource)
                                }
                                return true
                            }

                            // A recycled bitmap cannot be drawn, so the placeholder is shown
                            // instead.
                            if (resource is BitmapDrawable && resource.bitmap.isRecycled) {
                                setChipIcon(drawable)
                                return true
                            }

                            setChipIcon(resource)
                            return true
                        } catch (_: Exception) {
                            setChipIcon(drawable)
                            return true
                        }
                    }
                })

            // Starting the request with a CustomTarget keeps the chip itself from being used as a
            // Glide view target; the listener above does the drawing.
            requestBuilder?.into(object : CustomTarget<Drawable?>() {
                // When Glide clears this target's request the chip goes back to the placeholder.
                override fun onLoadCleared(placeholder: Drawable?) {
                    setChipIcon(drawable)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    showIcon(resource, transition)
                }

                private fun showIcon(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {

                }
            })
            return this@PreferenceChip
        }

        /**
         * On detach the load is cleared, the builder is dropped and the icon removed, so a
         * reattached chip needs loadIcon again to show one.
         */
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            Glide.with(this@PreferenceChip).clear(this@PreferenceChip)
            requestBuilder = null
            setChipIcon(null)
        }
    }

    /**
     * Copies the checked chips into the view model items like the non-navigation branch of
     * submitSelection, but without asking the activity to continue; it then runs onComplete.
     */
    fun restoreSelection(onComplete: () -> Unit) {
        val selectedCodes = binding?.chips?.children
            ?.filterIsInstance<PreferenceChip>()
            ?.filter { it.isChecked }
            ?.map { it.month.apply { isSelected = true } }
            ?.toList()

        // When binding is null, selectedCodes is null and the comparison with true yields false,
        // so every item is deselected.
        viewModel.items?.forEach { item ->
            item.isSelected = selectedCodes?.any { it.code == item.code } == true
        }

        onComplete()
    }
}
