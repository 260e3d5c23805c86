/*
 * Collects sixteen child views of a RelativeLayout-rooted form layout into final public fields.
 * These are two auto-complete inputs of the app's own widget class, four TextInputEditTexts, six
 * TextInputLayouts, a LinearLayout, an inner RelativeLayout, a ProgressBar and a TextView. inflate
 * creates the view tree from a layout resource and passes its root to bind. bind looks each child
 * up by resource ID in ascending ID order and calls the private constructor only when all sixteen
 * are found. A missing child ends bind with a NullPointerException naming its ID, so no partly
 * filled binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.CustomAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationFormBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the view it receives to this type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CustomAutoCompleteTextView primaryInput;
    @NonNull
    public final CustomAutoCompleteTextView secondaryInput;
    @NonNull
    public final TextInputEditText firstNameField;
    @NonNull
    public final TextInputEditText lastNameField;
    @NonNull
    public final TextInputEditText emailField;
    @NonNull
    public final TextInputEditText phoneField;
    /**
     * Declared as a TextInputLayout, so whatever view carries this ID must be one, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextInputLayout etAddress;
    @NonNull
    public final TextInputLayout etCity;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout etPostalCode;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final RelativeLayout footerContainer;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound as a TextInputLayout like the other layout fields; nothing here attaches an adapter or
     * listener to it.
     */
    @NonNull
    public final TextInputLayout spCountry;
    @NonNull
    public final TextInputLayout spState;
    @NonNull
    public final TextView errorText;

    /**
     * Only bind calls this private constructor, and only with all sixteen views non-null, which is
     * what keeps the NonNull annotations on the fields accurate.
     */
    private RegistrationFormBinding(@NonNull RelativeLayout rootView, @NonNull CustomAutoCompleteTextView primaryInput, @NonNull CustomAutoCompleteTextView secondaryInput, @NonNull TextInputEditText firstNameField, @NonNull TextInputEditText lastNameField, @NonNull TextInputEditText emailField, @NonNull TextInputEditText phoneField, @NonNull TextInputLayout etAddress, @NonNull TextInputLayout etCity, @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout etPostalCode, @NonNull LinearLayout optionsContainer, @NonNull RelativeLayout footerContainer, @NonNull ProgressBar progressBar, @NonNull TextInputLayout spCountry, @NonNull TextInputLayout spState, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.primaryInput = primaryInput;
        this.secondaryInput = secondaryInput;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.etAddress = etAddress;
        this.etCity = etCity;
        this.emailLayout = emailLayout;
        this.etPostalCode = etPostalCode;
        this.optionsContainer = optionsContainer;
        this.footerContainer = footerContainer;
        this.progressBar = progressBar;
        this.spCountry = spCountry;
        this.spState = spState;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, not the parent. The
        // addView below attaches it, so attachToParent true requires a non-null parent.
        View view = inflater.inflate(2131558571, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RegistrationFormBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this labeled block; id then holds the ID that failed, and
        // the code skips straight to the throw.
        missingId: {
            id = 2131362147;
            CustomAutoCompleteTextView primaryInput = ViewBindings.findChildViewById(rootView, id);
            if (primaryInput == null) {
                break missingId;
            }

            id = 2131362154;
            CustomAutoCompleteTextView secondaryInput = ViewBindings.findChildViewById(rootView, id);
            if (secondaryInput == null) {
                break missingId;
            }

            id = 2131362163;
            // Lookups run one after another with no dependence between them, and only the first
            // failure is reported. For example, with both this field and the phone field absent,
            // the message names this field's ID.
            TextInputEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
            if (firstNameField == null) {
                break missingId;
            }

            id = 2131362166;
            TextInputEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
            if (lastNameField == null) {
                break missingId;
            }

            id = 2131362179;
            TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = 2131362180;
            TextInputEditText phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = 2131362194;
            TextInputLayout etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            id = 2131362198;
            TextInputLayout etCity = ViewBindings.findChildViewById(rootView, id);
            if (etCity == null) {
                break missingId;
            }

            id = 2131362215;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = 2131362216;
            TextInputLayout etPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (etPostalCode == null) {
                break missingId;
            }

            // The container lookups follow the same rule as the inputs: any one of them missing
            // makes bind throw, even though every input above was found.
            id = 2131362418;
            LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }

            id = 2131362490;
            RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = 2131362714;
            // This ProgressBar is the platform android.widget class.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362823;
            TextInputLayout spCountry = ViewBindings.findChildViewById(rootView, id);
            if (spCountry == null) {
                break missingId;
            }

            id = 2131362835;
            TextInputLayout spState = ViewBindings.findChildViewById(rootView, id);
            if (spState == null) {
                break missingId;
            }

            id = 2131363050;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the root must be a RelativeLayout
            // for the cast.
            return new RegistrationFormBinding((RelativeLayout) rootView, primaryInput, secondaryInput, firstNameField, lastNameField, emailField, phoneField, etAddress, etCity, emailLayout, etPostalCode, optionsContainer, footerContainer, progressBar, spCountry, spState, errorText);
        }
        // getResourceName turns the failing int ID into a readable resource name that is appended
        // to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
