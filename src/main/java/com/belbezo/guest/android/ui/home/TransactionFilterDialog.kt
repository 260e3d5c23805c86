/*
 * Shows a bottom-anchored, full-width dialog for filtering transactions by category, by a preset
 * duration in months or by a custom date range, and hands the result to a FilterCallback.
 * onViewCreated wires the listeners, fills both dropdowns and captures the height of the category
 * field. The click handlers record the selections in fields and show or hide the duration and date
 * rows. submitFilter reads those fields, validates them and builds a FilterCriteria. Date picking
 * flows through showDatePicker and onDatePicked into fromDate and toDate, so submitFilter always
 * sees the last picked dates.
 */
package com.belbezo.guest.android.ui.home

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.widgets.DropdownAdapter
import com.google.android.material.textfield.TextInputLayout
import app.binding.TextInputFormBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TransactionFilterDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so every access goes through a safe call or
     * sits inside a null check.
     */
    private var binding: TextInputFormBinding? = null
    private var callback: FilterCallback? = null
    private var sourceScreen: String? = null
    /**
     * When non-null, setupFields fills the dropdowns and date fields from it; otherwise both date
     * fields start at the current moment.
     */
    private var criteria: FilterCriteria? = null
    private var selectedCategory: FilterOption? = null
    private var selectedDuration: FilterOption? = null
    /**
     * Written by setDateText and onDatePicked; submitFilter reads it for a custom range, and
     * showDatePicker opens the picker on it.
     */
    private var toDate: Date? = null
    private var fromDate: Date? = null
    /**
     * The laid-out height of the category field, recorded once by the global layout listener; zero
     * until then, and adjustErrorHeight turns zero into WRAP_CONTENT.
     */
    private var anchorHeight = 0

    /**
     * Kept as a property so setupFields can attach the same listener instance to the category
     * dropdown.
     */
    private val categoryClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            this.onCategoryItemClicked(
                parent,
                view,
                position,
                id
            )
        }
    private val durationClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            this.onDurationItemClicked(
                parent,
                view,
                position,
                id
            )
        }

    /**
     * Called after every dropdown pick, date pick and picker opening, so a stale error never
     * outlives the input that caused it.
     */
    private fun clearErrors() {
        binding?.thirdInputLayout?.error = null
        binding?.fourthInputLayout?.error = null
        binding?.firstInputLayout?.error = null
        binding?.secondInputLayout?.error = null
    }

    private fun setupFields() {

        // The value strings are compared in other methods; the LAST10 value drives special
        // handling in setupFields, onCategoryItemClicked and submitFilter.
        val categories: MutableList<FilterOption> =
            mutableListOf<FilterOption>()
        categories.add(FilterOption("Expired miles", "EXPIREDMILES"))
        categories.add(FilterOption("Flight activity", "FLISHT"))
        categories.add(FilterOption("Last ten transaction", "LAST10"))
        categories.add(FilterOption("Non-flight activity", "NONFLIGHT"))
        (binding?.thirdInputLayout?.editText as? AutoCompleteTextView)?.setAdapter(
            DropdownAdapter(
                requireContext(),
                categories
            )
        )
        (binding?.thirdInputLayout?.editText as? AutoCompleteTextView)?.onItemClickListener = categoryClickListener

        // Each value must parse as an Int, because setupFields, onDurationItemClicked and
        // submitFilter call toInt on it; -1 marks the custom date range.
        val durations: MutableList<FilterOption> =
            mutableListOf<FilterOption>()
        durations.add(FilterOption("The last 3 months", "3"))
        durations.add(FilterOption("The last 6 months", "6"))
        durations.add(FilterOption("The last 9 months", "9"))
        durations.add(FilterOption("The last 12 months", "12"))
        durations.add(FilterOption("Choose duration", "-1"))
        (binding?.fourthInputLayout?.editText as? AutoCompleteTextView)?.setAdapter(
            DropdownAdapter(requireContext(), durations)
        )
        (binding?.fourthInputLayout?.editText as? AutoCompleteTextView)?.onItemClickListener = durationClickListener

        // Prefill from existing criteria. With no criteria, both dates become the same current
        // moment, which passes every range check in submitFilter.
        criteria?.let {
            if (it.category != null) {
                selectItem(
                    (binding?.thirdInputLayout?.editText as? AutoCompleteTextView),
                    it.category
                )
            }
            if (it.duration != null) {
                selectItem(
                    (binding?.fourthInputLayout?.editText as? AutoCompleteTextView),
                    it.duration
                )
            }
            if (it.fromDate != null) {
                setDateText(binding?.firstInputLayout, it.fromDate, true)
            }
            if (it.toDate != null) {
                setDateText(binding?.secondInputLayout, it.toDate, false)
            }
        } ?: run {
            val now = Calendar.getInstance()

            setDateText(binding?.secondInputLayout, now.time, false)
            setDateText(binding?.firstInputLayout, now.time, true)

        }

        // Applies the same row visibility as the click handlers, so a selection made before setup
        // is reflected in the layout.
        selectedCategory?.let {
            if (it.value == "LAST10") {
                // LAST10 needs no duration, so the duration row is hidden and its text is cleared.
                binding?.secondLinearLayout?.visibility = View.GONE
                selectItem((binding?.fourthInputLayout?.editText as? AutoCompleteTextView), null)
            } else {
                binding?.secondLinearLayout?.visibility = View.VISIBLE
            }
        }

        selectedDuration?.let {
            // Only the custom duration (-1) shows the date range row; any preset month count hides
            // it.
            if (it.value.toInt() == -1) {
                binding?.firstLinearLayout?.visibility = View.VISIBLE
            } else {
                binding?.firstLinearLayout?.visibility = View.GONE
            }
        }
    }

    private fun onCategoryItemClicked(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The selected object is the FilterOption held by the adapter, because the adapter was
        // built from FilterOption instances.
        this.selectedCategory = parent.getItemAtPosition(position) as FilterOption?
        if (selectedCategory?.value == "LAST10") {
            binding?.secondLinearLayout?.visibility = View.GONE
            selectItem((binding?.fourthInputLayout?.editText as? AutoCompleteTextView), null)
        } else {
            binding?.secondLinearLayout?.visibility = View.VISIBLE
        }
        clearErrors()
    }

    private fun onDurationItemClicked(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // For example, picking "The last 6 months" stores value "6", and toInt gives 6, not -1, so
        // the date range row is hidden.
        this.selectedDuration = parent.getItemAtPosition(position) as FilterOption?
        if (selectedDuration?.value?.toInt() == -1) {
            binding?.firstLinearLayout?.visibility = View.VISIBLE
        } else {
            binding?.firstLinearLayout?.visibility = View.GONE
        }
        clearErrors()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        submitFilter()
    }

    private fun onToDateClicked(min: Calendar, max: Calendar, view: View) {
        this.showDatePicker(false, min.time, max.time)
    }

    private fun onFromDateClicked(min: Calendar, max: Calendar, view: View) {
        this.showDatePicker(true, min.time, max.time)
    }

    /**
     * Opens the picker on ACTION_UP only, so a single tap opens it once. Returning false leaves
     * the event unconsumed, and the field's normal touch handling still runs.
     */
    private fun onToDateTouched(min: Calendar, max: Calendar, v: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            this.showDatePicker(false, min.time, max.time)
        }
        return false
    }

    private fun onFromDateTouched(min: Calendar, max: Calendar, v: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            this.showDatePicker(true, min.time, max.time)
        }

        return false
    }

    /**
     * Only resizes the from-date field while it shows an error. A non-positive height resets it to
     * WRAP_CONTENT. For example, submitFilter passes -1 after setting an error, and showDatePicker
     * passes anchorHeight.
     */
    private fun adjustErrorHeight(newHeight: Int) {
        if (binding?.firstInputLayout?.error != null) {
            val et = binding?.firstInputLayout?.editText
            if (et != null) {
                val params = et.layoutParams
                params?.height = if (newHeight <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else newHeight
                et.setLayoutParams(params)
                et.requestLayout()
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: category, then duration, then for
     * the custom range the from date, to date, to not in the future, from not after to, and a span
     * of at most one year.
     */
    private fun submitFilter() {
        try {
            if (binding != null) {
                val submittedRequest = FilterCriteria()
                if (selectedCategory == null) {
                    showInputError(binding!!.thirdInputLayout, "blankField")
                    return
                } else {
                    submittedRequest.category = selectedCategory
                }

                // LAST10 ignores duration and dates; toDate is set to the current time.
                if (selectedCategory?.value == "LAST10") {
                    submittedRequest.duration = null
                    submittedRequest.fromDate = null
                    submittedRequest.toDate = Date()
                } else {
                    if (selectedDuration == null) {
                        showInputError(binding!!.fourthInputLayout, "blankField")
                        return
                    } else {
                        if (selectedDuration?.value?.toInt() == -1) {
                            if (fromDate == null) {
                                showInputError(binding!!.firstInputLayout, "blankField")
                                adjustErrorHeight(-1)
                                return
                            } else {
                                if (toDate == null) {
                                    showInputError(binding!!.secondInputLayout, "blankField")
                                    return
                                } else {
                                    // Compared against the moment of submission, so a to-date
                                    // picked today at an earlier time of day still passes.
                                    if (this.toDate!!.after(Date())) {
                                        binding?.secondInputLayout!!.error =
                                            "Invalid date"
                                        return
                                    } else if (this.fromDate?.after(this.toDate) == true) {
                                        binding?.firstInputLayout!!.error = "Invalid date"
                                        adjustErrorHeight(-1)
                                        return
                                    } else if (!isWithinOneYear(this.toDate!!, this.fromDate!!)) {

                                        // The span failure shows the extra text view and marks
                                        // both date fields; a successful custom range hides that
                                        // text again.
                                        binding?.firstTextView?.visibility = View.VISIBLE
                                        showInputError(binding!!.firstInputLayout, "def")
                                        showInputError(binding!!.secondInputLayout, "def")

                                        adjustErrorHeight(-1)
                                        return
                                    } else {
                                        binding?.firstTextView?.visibility = View.GONE
                                        submittedRequest.duration = null
                                        submittedRequest.fromDate = this.fromDate
                                        submittedRequest.toDate = this.toDate
                                    }
                                }
                            }
                        } else {
                            // A preset duration travels as the FilterOption itself; fromDate stays
                            // null and toDate is set to the current time.
                            submittedRequest.duration = selectedDuration
                            submittedRequest.fromDate = null
                            submittedRequest.toDate = Date()
                        }
                    }
                }

                // The dialog is dismissed before the callback runs, and only after every check has
                // passed.
                dismiss()

                callback?.let {
                    it.onCriteriaSelected(submittedRequest)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the date in fromDate or toDate, as isFromDate selects, and shows it in the given
     * field as day, short month name and four-digit year.
     */
    private fun setDateText(df: TextInputLayout?, date: Date?, isFromDate: Boolean) {
        try {
            val format: DateFormat = SimpleDateFormat("dd MMM yyyy")

            if (isFromDate) {
                fromDate = date
            } else {
                toDate = date
            }

            df?.editText?.setText(format.format(date))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * adjustErrorHeight must run before clearErrors: it acts only while the from-date field still
     * shows an error, so clearing first would leave the shrunk or stretched height in place.
     */
    private fun showDatePicker(isFromDate: Boolean, minDate: Date?, maxDate: Date?) {
        this.adjustErrorHeight(this.anchorHeight)
        this.clearErrors()

        val cal = Calendar.getInstance()
        val fmt = SimpleDateFormat("dd MMM yyyy")
        // The picker opens on the date already chosen for that field, or on today if none is set.
        if (isFromDate && this.fromDate != null) {

            cal.time = fromDate
        } else if (!isFromDate && this.toDate != null) {
            cal.time = toDate
        }

        val dp = DatePickerDialog(
            requireContext(), { datePicker, year, moy, dom ->
                this.onDatePicked(isFromDate, fmt, datePicker, year, moy, dom)
            }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]
        )

        // The bounds come from onViewCreated: from 365 days before the view was created up to the
        // moment it was created.
        if (minDate != null) {
            dp.datePicker.minDate = minDate.time
        }

        if (maxDate != null) {
            dp.datePicker.maxDate = maxDate.time
        }

        dp.show()
    }

    /**
     * Builds the date from the picked year, zero-based month and day. The time of day is that of
     * the moment of picking, so a date picked as today compares with the current time at
     * submission.
     */
    private fun onDatePicked(
        isFromDate: Boolean,
        fmt: SimpleDateFormat,
        datePicker: DatePicker,
        year: Int,
        moy: Int,
        dom: Int
    ) {
        val cal = Calendar.getInstance()
        cal[year, moy] = dom
        if (isFromDate) {
            this.fromDate = cal.time
            binding?.firstInputLayout?.editText?.setText(fmt.format(this.fromDate))
        } else {
            this.toDate = cal.time
            binding?.secondInputLayout?.editText?.setText(fmt.format(this.toDate))
        }

        clearErrors()
    }

    /**
     * Whole days from date2 to date1, truncated by integer division. For example, 365 days and 23
     * hours counts as 365 and passes, while 366 days fails. A negative span, with date2 after
     * date1, also passes.
     */
    private fun isWithinOneYear(date1: Date, date2: Date): Boolean {
        val diffDays = (date1.time - date2.time) / 1000 / 60 / 60 / 24
        return diffDays <= ((365))
    }

    fun setCallback(callback: FilterCallback?) {
        this.callback = callback
    }

    fun setSourceScreen(sourceScreen: String?) {
        this.sourceScreen = sourceScreen
    }

    /**
     * Always clears the text and error first, so passing null just empties the field. Matching
     * uses ==, and because FilterOption does not override equals, this compares references. The
     * text is set with filtering off, so the dropdown does not pop up.
     */
    fun selectItem(autoCompleteTextView: AutoCompleteTextView?, selectedItem: Any?) {
        autoCompleteTextView?.error = null
        autoCompleteTextView?.setText("")

        if (selectedItem != null) {
            autoCompleteTextView?.dismissDropDown()
            try {
                for (i in 0 until (autoCompleteTextView?.adapter?.count ?: 0)) {
                    if (selectedItem == autoCompleteTextView?.adapter?.getItem(i)) {
                        val text = autoCompleteTextView?.adapter?.getItem(i).toString()
                        autoCompleteTextView?.setText(text, false)
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The result passed to FilterCallback. category is always set; a custom range has both dates
     * and no duration; a preset duration or LAST10 has a null fromDate and toDate set to the
     * submission time.
     */
    class FilterCriteria {
        var category: FilterOption? = null
        var duration: FilterOption? = null
        var fromDate: Date? = null
        var toDate: Date? = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog exists, so its window can take the dialog animation style.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Dereferences dialog and its window directly, so it relies on the dialog having been
        // created before the view; the window is made title-less with a transparent background,
        // and the dialog closes on outside touches.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)

        this.binding = TextInputFormBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Once shown, the window spans the full width, takes the height of its content and
            // sits at the bottom of the screen.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.firstImage.setOnClickListener { v: View -> this.onCancelClicked(v) }
            it.secondTextView.setOnClickListener { v: View -> this.onSubmitClicked(v) }
            // Both bounds are computed once, when the view is created, and every date field
            // listener shares them; max is that moment and min is 365 days before it.
            val min = Calendar.getInstance()
            val max = Calendar.getInstance()
            min.add(Calendar.DAY_OF_YEAR, -365)

            it.secondInputLayout.setOnClickListener { v: View ->
                this.onToDateClicked(
                    min,
                    max,
                    v
                )
            }

            it.firstInputLayout.setOnClickListener {  v: View ->
                this.onFromDateClicked(min, max, v)
            }
            (it.thirdInputLayout.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(
                R.drawable.ic_round_white_shape
            )
            (it.fourthInputLayout.editText as? AutoCompleteTextView)?.setDropDownBackgroundResource(
                R.drawable.ic_round_white_shape
            )

            // Block user from typing
            it.secondInputLayout.editText?.keyListener = null
            // Without a key listener the field takes no typing, so a touch that opens the picker
            // is the way to change the date.
            it.secondInputLayout.editText?.setOnTouchListener { v: View, event: MotionEvent ->
                this.onToDateTouched(min, max, v, event)
            }
            it.firstInputLayout.editText?.keyListener = null
            it.firstInputLayout.editText?.setOnTouchListener { v: View, event: MotionEvent ->
                this.onFromDateTouched(min, max, v, event)
            }
            // Remember the height of the activity field once it is laid out
            it.thirdInputLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs on the first global layout, records the height of the category's edit
                    // text (or of the layout if it has none) and then removes itself, so
                    // anchorHeight is read only once.
                    override fun onGlobalLayout() {
                        if (anchorHeight == 0) {
                            val et = it.thirdInputLayout.editText
                            anchorHeight = (et ?: it.thirdInputLayout).height
                            it.thirdInputLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                        }
                    }
                })

            // Runs after every listener is attached, so prefilled selections and visibility rules
            // apply to a fully wired view.
            setupFields()
        }
    }

    interface FilterCallback {
        fun onCriteriaSelected(cat: FilterCriteria)
    }

    /**
     * toString returns the label, which is what the dropdown adapter and selectItem show; value is
     * the code used in comparisons.
     */
    class FilterOption(val name: String, val value: String) {
        override fun toString(): String {
            return name
        }
    }
}
