/*
 * Collects the final activation screen's preference checkboxes and an optional WhatsApp contact,
 * checks them, and submits the activation through the ActivationViewModel shared by the hosting
 * AccountActivationActivity. Each text edit or checkbox toggle re-runs isFormValid to enable or
 * disable the submit view. Tapping that view runs submitActivation, which checks the WhatsApp
 * fields again, strips leading zeros and calls activate. The view model's status LiveData then
 * drives the loading view, the error alert and the move to the success screen. The binding exists
 * only between onCreateView and onDestroyView, and onViewCreated must assign viewModel before any
 * listener fires.
 */
package com.belbezo.guest.android.ui.activation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.activation.di.ActivationViewModel
import app.activation.di.HiltActivationPreferencesFragmentBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.response.activation.ActivateAccountResponse
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ForgotPasswordResult as Resource
import dagger.hilt.android.AndroidEntryPoint
import app.dialcode.picker.DialCodePickerDialog
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.binding.CheckboxFormBinding

@AndroidEntryPoint
class ActivationPreferencesFragment : HiltActivationPreferencesFragmentBase(), View.OnClickListener {

    @Inject
    lateinit var alerts: DialogHelper
    /**
     * Taken from the activity in onViewCreated rather than created here, so every step of the
     * activation flow shares its state.
     */
    private lateinit var viewModel: ActivationViewModel
    /**
     * Set to null in onDestroyView; callbacks use safe calls, so an event arriving after the view
     * is gone does nothing.
     */
    private var binding: CheckboxFormBinding? = null

    /**
     * Attached to both WhatsApp fields. Each keystroke recomputes the submit state, and a finished
     * edit removes any error left from a failed submit.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
        }

        override fun afterTextChanged(s: Editable) {
            clearErrors()
        }
    }

    private var itemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        val dialCode = parent.getItemAtPosition(position) as DialCode?

        viewModel.altDialCode = dialCode
        updateSubmitButton()
    }

    /**
     * Called last in onViewCreated, once the binding exists, so the checkbox listener has a view
     * to attach to.
     */
    private fun initDialCodeListener() {
        setupWhatsappCheckListener()
    }

    /**
     * The code is written into the field as its toString text, which is exactly what isFormValid
     * and submitActivation compare altDialCode against, so the two match after a pick.
     */
    private fun onDialCodeSelected(selectedItem: DialCode) {
        hideLoading()
        binding?.spDialCodeWhatsapp?.editText?.setText("$selectedItem")
        viewModel.altDialCode = selectedItem
        updateSubmitButton()
    }

    private fun showDialCodeDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            val alreadyShown =
                childFragmentManager.findFragmentByTag("DialCodeDialogFragment") != null
            if (alreadyShown) return@launch

            // The dial code list is loaded on the IO dispatcher and the coroutine resumes on Main
            // to build the dialog; an empty list shows nothing.
            val config = async(Dispatchers.IO) {
                viewModel.loadAccountInfo()
            }.await()

            if (config.isNotEmpty()) {
                val dialog = DialCodePickerDialog().apply {
                    setDialCodes(config)
                    setOnSelected(::onDialCodeSelected)
                }
                dialog.show(childFragmentManager, "DialCodeDialogFragment")
            }
        }
    }

    private fun updateSubmitButton() {
        binding?.textView?.isEnabled = isFormValid()
    }

    /**
     * When checked, the primary dial code and viewModel.password are copied in as defaults, but
     * only if dialCode is non-null. When unchecked, the section is hidden while altDialCode and
     * the typed text are kept.
     */
    private fun setupWhatsappCheckListener() {
        binding?.checkBox10?.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                binding?.linearLayout2?.visibility = View.VISIBLE
                val dialCode = viewModel.dialCode
                dialCode?.let {
                    binding?.spDialCodeWhatsapp?.editText?.setText("$dialCode")
                    viewModel.altDialCode = it
                    binding?.etWhatsappNumber?.editText?.setText(viewModel.password)
                }
            } else {
                binding?.linearLayout2?.visibility = View.GONE
            }

            updateSubmitButton()
        }
    }

    /**
     * Both the message and the error-enabled flag are reset on each field.
     */
    private fun clearErrors() {
        binding?.spDialCodeWhatsapp?.error = null
        binding?.etWhatsappNumber?.error = null
        binding?.spDialCodeWhatsapp?.isErrorEnabled = false
        binding?.etWhatsappNumber?.isErrorEnabled = false
    }

    private fun submitActivation() {
        // This local copy shadows the nullable field, so the rest of the method can use the views
        // directly.
        val binding = binding ?: return
        var altDialCode: DialCode? = viewModel.altDialCode
        // These are the same three checks as isFormValid, but each failure flags its field and
        // stops the submit. For example, if a code was picked and the user then edited the dial
        // field so its text no longer equals altDialCode.toString() (ignoring case), the dial
        // field is flagged.
        if (binding.checkBox10.isChecked) {
            if (altDialCode == null) {
                showInputError(
                    binding.spDialCodeWhatsapp,
                    "blankField"
                )
                return
            } else if (!altDialCode.toString().equals(
                    binding.spDialCodeWhatsapp.editText?.text.toString(),
                    true
                )
            ) {
                showInputError(
                    binding.spDialCodeWhatsapp,
                    "blankField"
                )
                return
            } else if (binding.etWhatsappNumber.editText?.text.toString().isEmpty()) {
                showInputError(
                    binding.etWhatsappNumber,
                    "blankField"
                )
                return
            }
        }
        // Numbers are sent without a leading zero
        var password = viewModel.password
        // Only one leading zero is removed: "0712" becomes "712", while "00712" becomes "0712".
        if (password != null && password.startsWith("0"))
            password = password.substring(1)

        val phoneCode = viewModel.dialCode?.code

        var phoneNumberAlt: String? = null
        if (binding.checkBox10.isChecked) {
            var altNumber = binding.etWhatsappNumber.editText?.text.toString()
            if (altNumber.startsWith("0"))
                altNumber = altNumber.substring(1)
            // altDialCode is non-null here because the checks above return otherwise. A typed
            // "0612" is sent as whatsAppToString() of the code followed by "612".
            phoneNumberAlt = altDialCode?.whatsAppToString()+altNumber
        }

        var ffpNumber: String? = null
        var eygNumber: String? = null
        // The card and reference numbers are sent only when isEnabled is false; otherwise both
        // stay null.
        if(!viewModel.isEnabled){
            ffpNumber = viewModel.cardNumber
            eygNumber = viewModel.referenceNumber
        }


        // The arguments are positional, so their order must match activate's parameter list. The
        // country code is uppercased with the default locale, and the token cast throws if the
        // fragment is hosted by another activity.
        viewModel.activate(viewModel.country?.code?.uppercase(Locale.getDefault()),
            password,
            phoneCode,
            viewModel.email,
            viewModel.middleName,
            binding.checkBox6.isChecked,
            binding.checkBox7.isChecked,
            binding.checkBox3.isChecked,
            binding.checkBox4.isChecked,
            binding.checkBox8.isChecked,
            binding.checkBox2.isChecked,
            binding.checkBox9.isChecked,
            binding.checkBox5.isChecked,
            binding.checkBox1.isChecked,
            binding.checkBox10.isChecked,
            phoneNumberAlt,
            (activity as AccountActivationActivity).token,
            viewModel.phoneNumber,
            ffpNumber,
            eygNumber)

            // getContentIfNotHandled hands out each event's content once; an event already
            // consumed yields null and is skipped.
            viewModel.status.observe(viewLifecycleOwner) { event ->
                val state = event.getContentIfNotHandled()
                if (state != null) {
                    when (state) {
                        is Resource.ErrorState -> {
                            getLoadingView().dismiss()
                            // Account locked after failed verification
                            if (state.errorCode.equals("E0000069", ignoreCase = true)) {
                                // Only this error code is tracked, but every error state still
                                // shows the alert below.
                                AnalyticsTracker(this)
                                    .setPreviousPage(getPageName())
                                    .setFfpHash(viewModel.phoneNumber)
                                    .trackState("account-activation:locked:verification-failed")
                            }

                            alerts.showInfo(state.message, state.requestUrl)
                        }

                        is Resource.LoadingState -> getLoadingView().show()

                        is Resource.ResourceSuccess -> {
                            getLoadingView().dismiss()
                            // A null body leaves firstName and lastName null and sets phoneNumber
                            // to an empty string in the shared view model before navigating.
                            val response = state.body as ActivateAccountResponse?
                            viewModel.firstName = response?.userName
                            viewModel.phoneNumber = response?.eygNumber ?: ""
                            viewModel.lastName = response?.titleCode
                            findNavController().navigate(R.id.action_activationPreferencesFragment_to_activatedAccountSuccessFragment)
                        }
                    }
                }
            }
    }

    /**
     * Returns false when no binding exists and treats any exception as invalid. With the WhatsApp
     * box unchecked, the form is always valid.
     */
    fun isFormValid(): Boolean {
        return try {
            val binding = binding ?: return false

            var valid = true
            if (binding.checkBox10.isChecked) {
                if (viewModel.altDialCode == null) {
                    valid = false
                } else if (binding.etWhatsappNumber.editText?.text.toString().isEmpty()) {
                    valid = false
                } else if (!viewModel.altDialCode.toString().equals(
                        binding.spDialCodeWhatsapp.editText?.text.toString(),
                        true
                    )
                ) {
                    valid = false
                }
            }
            valid
        } catch (e: Exception) {
            false
        }
    }

    override fun onClick(v: View?) {
        // Views are compared by reference with the bound views, so only the submit view and
        // linearLayout1 react to clicks.
        if (v == binding?.textView) {
            submitActivation()
        }
        if (v == binding?.linearLayout1) {
            hideLoading()
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root itself.
        binding = CheckboxFormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        val activity = activity as AccountActivationActivity
        viewModel = activity.activationViewModel
        binding?.textView?.setOnClickListener(this)
        binding?.linearLayout1?.setOnClickListener(this)
        binding?.spDialCodeWhatsapp?.editText?.addTextChangedListener(textWatcher)
        binding?.etWhatsappNumber?.editText?.addTextChangedListener(textWatcher)

        // Tapping the dial field opens the picker instead of relying on typed input.
        binding?.spDialCodeWhatsapp?.editText?.setOnClickListener {
            showDialCodeDialog()
        }
        initDialCodeListener()
    }
}
