package app.ui.base

import androidx.appcompat.app.AppCompatDialogFragment
import app.callback.MessageCallback
import com.google.android.material.textfield.TextInputLayout

/**
 * Base of the app's dialogs and sheets. Field errors are shown through the hosting BaseActivity,
 * which turns a message id into the validation text.
 */
open class BaseDialogFragment : AppCompatDialogFragment() {

    fun showFieldError(view: MessageCallback, messageId: String) {
        (activity as? BaseActivity)?.showInputError(view, messageId)
    }

    fun showInputError(editText: TextInputLayout, messageId: String) {
        (activity as? BaseActivity)?.showInputError(editText, messageId)
    }

    fun showSpinnerError(view: MessageCallback, messageId: String) {
        showFieldError(view, messageId)
    }
}
