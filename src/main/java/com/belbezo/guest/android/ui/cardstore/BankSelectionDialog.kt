/*
 * Bottom-anchored full-screen dialog that lets the user pick banks with a BankListAdapter and
 * reports the outcome through BankSelectionCallback. The caller sets the initial banks, the
 * callback and the first-time flag before the view is built, because setupList reads them in
 * onViewCreated. The adapter changes the bank objects in place, so setInitialBanks keeps separate
 * copies as a snapshot. The title view confirms with the adapter's current list. The icon view and
 * cancellation revert with fresh copies of the snapshot when the current list differs from it.
 * Every selection change re-evaluates whether the title view is enabled.
 */
package com.belbezo.guest.android.ui.cardstore

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseDialogFragment
import app.binding.ListItemBinding
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.PaymentCardBanks
import com.google.android.material.divider.MaterialDividerItemDecoration

class BankSelectionDialog : BaseDialogFragment(), BankListAdapter.SelectionListener {

    interface BankSelectionCallback {
        fun onBanksConfirmed(selectedBanks: List<PaymentCardBanks>?, isFirstTime: Boolean)
        fun onBanksReverted(originalBanks: List<PaymentCardBanks>?)
    }

    private var app: App? = null
    private var snapshotBanks: List<PaymentCardBanks>? = null
    private var callback: BankSelectionCallback? = null
    private lateinit var adapter: BankListAdapter
    private var initialBanks: List<PaymentCardBanks>? = null
    private var isFirstTimeShowing = false
    private lateinit var binding: ListItemBinding

    fun setApp(app: App?) {
        this.app = app
    }

    fun setCallback(callback: BankSelectionCallback?) {
        this.callback = callback
    }

    fun setFirstTimeShowing(isFirstTimeShowing: Boolean) {
        this.isFirstTimeShowing = isFirstTimeShowing
    }

    /**
     * initialBanks is the list the adapter will change in place; the snapshot holds new copy()
     * instances, so those changes do not reach it.
     */
    fun setInitialBanks(banks: List<PaymentCardBanks>?) {
        this.initialBanks = banks
        // Keep copies as a snapshot of the initial state
        this.snapshotBanks = banks?.map { it.copy() }
    }

    override fun onSelectionChanged() {
        updateDoneButton()
    }

    /**
     * With a null snapshot the lists count as unequal, so cancelling reports
     * onBanksReverted(null).
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling (touch outside or back) reverts like iconImage does
        val listsAreEqual = snapshotBanks != null && snapshotBanks == adapter.getDisplayedBanks()
        if (!listsAreEqual) {
            // Fresh copies again, so the receiver never shares objects with the snapshot and a
            // later revert still starts from the untouched state.
            callback?.onBanksReverted(snapshotBanks?.map { it.copy() })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window!!
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent window background leaves the inflated layout's own background as the
        // only visible one, and touching outside cancels, which reaches onCancel.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)

        dialog!!.let {
            val window = it.window!!
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setCanceledOnTouchOutside(true)
        }
        binding = ListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sizing is applied in onStart, once the dialog window exists and before it is shown,
     * stretching it to the screen and anchoring it to the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title view serves as the confirm action; it hands over the adapter's list with the
        // changed flags and any reordering, not a copy.
        binding.titleText.setOnClickListener {
            val finalList: List<PaymentCardBanks> = adapter.getDisplayedBanks()
            if(callback != null){
                callback!!.onBanksConfirmed(finalList, isFirstTimeShowing)
            }
            dismiss()
        }

        if(binding.iconImage != null) {
            binding.iconImage.setOnClickListener {
                // Compare the snapshot taken before any changes with the adapter's current list
                val listsAreEqual = snapshotBanks != null && snapshotBanks == adapter.getDisplayedBanks()

                // When nothing changed, the dialog is dismissed without notifying the callback.
                if (listsAreEqual) {
                    println("lists equal")

                } else {
                    // initialBanks is cleared first so that, with no snapshot, the callback
                    // receives null rather than the changed list.
                    initialBanks = null

                    if (snapshotBanks != null) {
                        // Restore copies of the snapshot and hand them back
                        initialBanks = snapshotBanks?.map { it.copy() }


                    }
                    if(callback != null) {
                        callback!!.onBanksReverted(initialBanks)
                    }
                }
                dismiss()
            }
        }

        setupList()
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        val divider = MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL)
        divider.isLastItemDecorated = false
        binding.recyclerView.addItemDecoration(divider)

        // Passing this as the listener makes every checkbox change call updateDoneButton.
        adapter = BankListAdapter(activity, this)
        binding.recyclerView.adapter = adapter

        // Without initial banks the adapter stays empty, and the title view's enabled state is
        // never computed here.
        if (this.initialBanks != null) {
            // .setBanks() will update the adapter's internal 'displayedBanks'
            adapter.setBanks(this.initialBanks!!)
            updateDoneButton() // Call initial check for the 'Done' button
        }

        // On first showing the adapter is switched to single-selection mode, so a ticked bank is
        // marked but not moved.
        adapter.setSingleSelection(isFirstTimeShowing)
    }

    /**
     * Example on a later showing: if A was selected at start and the user unticks and then reticks
     * A, the selected sets are equal again and the title view is disabled.
     */
    private fun updateDoneButton() {
        if (isFirstTimeShowing) {
            // On first time, 'Done' is only enabled if a bank is selected
            if (binding.titleText != null) {
                binding.titleText!!.isEnabled = !adapter.hasNoneSelected()
            }
        } else {
            // On non-first time, 'Done' is only enabled if the selection has changed
            if (binding.titleText != null) {
                binding.titleText!!.isEnabled = !adapter.isSelectionUnchanged()
            }
        }
    }
}
