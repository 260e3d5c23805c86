package com.belbezo.guest.android.ui.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R

/**
 * The popup shown when onboarding is finished. Continue reports true to the listener; closing the
 * popup with back reports false, so the host stays where it is.
 */
class AllDoneDialogFragment : BaseDialogFragment() {

    interface AllDoneListener {
        fun onAllDoneResult(value: Boolean)
    }

    private var listener: AllDoneListener? = null

    fun setListener(listener: AllDoneListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.ControledPortraitDialog)
            .setTitle(R.string.my_account_preferences_success_title)
            .setMessage(R.string.my_account_preferences_success_message)
            .setPositiveButton(R.string.btn_continue) { _, _ -> listener?.onAllDoneResult(true) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onAllDoneResult(false)
    }
}
