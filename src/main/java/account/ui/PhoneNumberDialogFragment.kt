/*
 * Shows a bottom-anchored dialog where the user picks a dial code and types a number, then hands
 * the combined string to a callback supplied by the caller. The caller passes the phone number,
 * app and callback through the setters; the prefill step and the buttons read them later. When the
 * view is created, the listeners are wired and the confirm button state is set. The dial-code list
 * is then loaded from AccountViewModel on an IO dispatcher, and the account's mobile number may be
 * prefilled. Both the confirm and the cancel paths invoke the callback and then dismiss the
 * dialog.
 */
package account.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.SpinnerFormBinding
import app.dialcode.picker.DialCodePickerDialog
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.DialCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Bottom dialog for entering a WhatsApp number together with its dial code.
 *
 * @property dialCode Dial code passed in by the caller.
 * @property phoneNumber Phone number passed in by the caller; when it is empty, the account's mobile number is prefilled.
 * @property callback Receives the full number and `true` on confirm, or an empty string and `false` on cancel.*/
@AndroidEntryPoint
class PhoneNumberDialogFragment : HiltFragmentBase(), View.OnClickListener {
    /**
     * This is set in onCreateView; requireBinding throws NullPointerException whenever it is read
     * while binding is still null.
     */
    private var binding: SpinnerFormBinding? = null
    private val requireBinding: SpinnerFormBinding get() = binding!!

    private var dialCode: String? = null //Allows developer to pass a specific dial code.
    /**
     * Null and empty differ here: only an empty string triggers the mobile-number prefill.
     */
    private var phoneNumber: String? = null //Allows developer to pass a phone number text.
    /**
     * The account details read during prefill come from here; when it is null, nothing is
     * prefilled.
     */
    private var app: App? = null
    private var callback: ((String, Boolean) -> Unit)? = null
    /**
     * This is assigned in onCreate, so it is ready before onViewCreated starts the dial-code
     * loads.
     */
    private lateinit var viewModel: AccountViewModel

    @Inject
    lateinit var viewModelFactory: MyAccountViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[AccountViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is configured before the inflated view becomes the dialog's content, because
        // requestFeature is only accepted before content is added. Touches outside the dialog do
        // not cancel it.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogProTheme)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)

        binding = SpinnerFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimationLeftToRight
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The dialog spans the full width, takes its content's height and is pinned to the
            // bottom edge; this is applied once the dialog is starting.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // labelTwo confirms, labelOne and icon cancel, rightPanel hides the keyboard and spinner
        // opens the picker. The spinner is made non-focusable so a tap reaches the click listener
        // instead of only taking focus.
        requireBinding.apply {
            icon.setOnClickListener { onCancelClick(it) }
            labelTwo.setOnClickListener(this@PhoneNumberDialogFragment)
            labelOne.setOnClickListener(this@PhoneNumberDialogFragment)
            rightPanel.setOnClickListener(this@PhoneNumberDialogFragment)
            spinner.setOnClickListener(this@PhoneNumberDialogFragment)
            spinner.isFocusable = false
            spinner.setOnFocusChangeListener { v, hasFocus -> onSpinnerFocusChange(v, hasFocus) }
            inputLayout.editText?.addTextChangedListener(textWatcher)
        }

        // The button starts disabled while the field is empty; the later setText in prefill
        // re-enables it through the text watcher.
        updateButtonState()
        prefillMobileNumber()
    }

    /**
     * Dispatches by view id, with one branch per control.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.labelTwo) {

            //Check spinner selection.
            val selection = requireBinding.spinner.getSelectedItem() as DialCode?
            if (selection == null) {
                showSpinnerError(requireBinding.spinner, "blankField")
                return
            }

            if (requireBinding.inputLayout.editText?.text.toString().isNullOrEmpty()) {
                showInputError(requireBinding.inputLayout, "blankField")
                return
            }

            val imm = requireBinding.inputLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }

            // For example, with input "0712345678" the result is selection.whatsAppToString() +
            // "712345678". Only one leading zero is stripped, so "0071…" keeps one zero.
            requireBinding.inputLayout.editText?.text.toString().apply {
                callback?.invoke(selection.whatsAppToString() + if (this.startsWith("0")) this.substring(1)
                            else this, true)
            }

            dismiss()
        }

        if (v.id == R.id.labelOne) {

            // Cancel reports an empty string with false, the same as the icon's onCancelClick.
            callback?.invoke("", false)
            dismiss()
        }

        if (v.id == R.id.spinner) {
            showDialCodePicker(v)
        }

        if (v.id == R.id.rightPanel) {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view's window token is used when one exists, and a new View otherwise.
        val view = dialog?.currentFocus ?: View(requireContext())
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Re-evaluates the confirm button whenever the number changes.
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //No implementation.
        }

        // Only this callback acts, so every edit, including the prefill's setText, re-runs
        // updateButtonState.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateButtonState()
        }

        override fun afterTextChanged(s: Editable) {
            //No implementation.
        }
    }

    private fun showDialCodePicker(v: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The tag check keeps repeated taps from stacking a second picker, since show uses the
            // same tag on childFragmentManager.
            if (childFragmentManager.findFragmentByTag("DialCodeDialogFragment") != null) {
                return@launch
            }
            // The result of loadAccountDetails serves as the dial-code list; it is fetched on the
            // IO dispatcher and awaited back in the lifecycle scope.
            val dialCodes = async(Dispatchers.IO) {
                viewModel.loadAccountDetails()
            }.await()
            // When the list is empty, no picker is shown.
            if (dialCodes.isNotEmpty()) {
                DialCodePickerDialog().apply {
                    setDialCodes(dialCodes)
                    // The chosen code goes straight into the spinner as its selection.
                    setOnSelected { selectDialCode(it) }
                }.show(childFragmentManager, "DialCodeDialogFragment")
                }
        }
    }

    private fun updateSpinnerBackground() {
        // The border is red while the spinner holds focus and the plain bottom border otherwise.
        if (requireBinding.spinner.isFocused) {
            requireBinding.spinner.setBackgroundResource(R.drawable.bottom_border_mobile_red)
        }
        else {
            requireBinding.spinner.setBackgroundResource(R.drawable.bottom_border_mobile)
        }
    }

    private fun selectDialCode(dialCode: DialCode) {
        requireBinding.spinner.setSelectedItem(dialCode)
    }

    private fun onSpinnerFocusChange(v: View?, hasFocus: Boolean) {
        updateSpinnerBackground()
    }

    /** Loads the dial codes into the spinner and, when the passed phone number is empty,
     * preselects the account's mobile dial code and fills in its mobile number.*/
    private fun prefillMobileNumber() {
        // The scope follows the view lifecycle, so the load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val dialCodes = async(Dispatchers.IO) {
                viewModel.loadAccountDetails()
            }.await()
            if (dialCodes.isNotEmpty()) {
                requireBinding.spinner.setList(dialCodes)
                // For example, null skips the prefill, "" prefills, and "123" also skips it; the
                // passed number itself is never written into the field here.
                if (phoneNumber?.isEmpty() == true)
                    app?.me?.customerDetailsResponse?.personalInfoContact?.apply {
                        // The saved preference for the mobile dial code is observed while the view
                        // lives, so each non-null emission reselects that code in the spinner.
                        viewModel.loadPreference(mobileDialCode).observe(viewLifecycleOwner) {
                            if (it != null) {
                                requireBinding.spinner.setSelectedItem(it)
                            }
                        }
                        // The number is set right away, without waiting for the observer, and the
                        // text watcher then enables the confirm button.
                        requireBinding.inputLayout.editText?.setText(mobileNumber)
                }
            }

        }
    }

    private fun onCancelClick(view: View) {
        callback?.invoke("", false)
        dismiss()
    }

    private fun updateButtonState() {
        // Confirm stays enabled only while the input holds at least one character.
        requireBinding.labelTwo?.isEnabled = hasPhoneNumber()
    }

    fun hasPhoneNumber(): Boolean {
        // Any exception, such as requireBinding hitting a null binding, yields false instead of
        // propagating.
        return try{
            !requireBinding.inputLayout?.editText?.text?.toString().isNullOrEmpty()
        } catch (_: Exception) {
            false
        }

    }

    fun setDialCode(dialCode: String?) {
        this.dialCode = dialCode
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    /**
     * The callback is invoked on confirm, on the cancel label and on the icon, each time followed
     * by dismiss.
     */
    fun setCallback(callback: (String, Boolean) -> Unit) {
        this.callback = callback
    }

    fun setApp(app: App?) {
        this.app = app
    }
}
