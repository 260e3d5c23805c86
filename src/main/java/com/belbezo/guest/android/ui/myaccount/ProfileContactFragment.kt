package com.belbezo.guest.android.ui.myaccount

import account.ui.ProfileContactHiltBase
import androidx.lifecycle.Observer
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.google.android.material.textfield.TextInputLayout
import core.ProfileContactViewModel
import app.binding.FormFieldsBinding

/**
 * Only the dial-code callbacks are shown here; the load, save and refresh actions delegate
 * straight to the view model.
 */
class ProfileContactFragment : ProfileContactHiltBase() {

    private lateinit var viewModel: ProfileContactViewModel

    override suspend fun contactLoadAction() = viewModel.loadAccountSummary()

    override suspend fun contactSaveAction() = viewModel.loadStoredCards()

    override suspend fun contactRefreshAction() = viewModel.loadAccountDetails()

    override fun dialCodeChangeAction(binding: FormFieldsBinding) {
        // Each call replaces the adapter's callback, so only the binding passed last receives
        // dial-code changes.
        dialCodeChangeAdapter.updateSelection = DialCodeChangeListener(this, binding)
    }

    override fun dialCodeSelectAction(layout: TextInputLayout) {
        dialCodeSelectAdapter.onDialCodeSelected = DialCodeSelectListener(this, layout)
    }

    class DialCodeChangeListener(
        private val viewer: ProfileContactFragment,
        private val binding: FormFieldsBinding
    ) : (DialCode?) -> Unit
    {
        override fun invoke(selectedDialCode: DialCode?) {
            this.onDialCodeChanged(selectedDialCode)
        }

        // Both branches store the code first and then show it in the phone field.
        private fun onDialCodeChanged(selectedDialCode: DialCode?) {
            when (selectedDialCode) {
                // No dial code selected: load the "ARE" entry instead
                null -> viewer.viewModel
                    .loadPreference("ARE")
                    .observe(
                        viewer.viewLifecycleOwner,
                        Observer(DialCodeFieldUpdater(viewer, binding))
                    )
                else -> {
                    viewer.setBusinessDialCode(selectedDialCode)
                    binding.phoneLayout.editText?.setText(selectedDialCode.toString())
                }
            }
        }

        // Runs on every emission of the loaded preference, not just the first one.
        class DialCodeFieldUpdater(
            private val viewer: ProfileContactFragment,
            private val binding: FormFieldsBinding
        ) : (DialCode?) -> Unit
        {
            override fun invoke(loadedDialCode: DialCode?) {
                onDialCodeApplied(loadedDialCode)
            }

            private fun onDialCodeApplied(dialCode: DialCode?) {
                // A null load result leaves the stored code and the phone field unchanged.
                dialCode?.let {
                    viewer.setBusinessDialCode(dialCode)
                    binding.phoneLayout.editText?.setText(dialCode.toString())
                }
            }
        }
    }

    class DialCodeSelectListener(
        private val viewer: ProfileContactFragment,
        private val layout: TextInputLayout
    ) : (DialCode) -> Unit
    {
        override fun invoke(selectedDialCode: DialCode) {
            this.onDialCodeSelected(selectedDialCode)
        }

        private fun onDialCodeSelected(selectedDialCode: DialCode) {
            viewer.setDialCodeFieldFor(selectedDialCode, layout)
        }
    }
}
