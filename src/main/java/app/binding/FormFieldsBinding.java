/*
 * Holds typed references to the views of the form_fields layout so callers can reach its inputs,
 * text-input wrappers, sections and error label without repeated id lookups. A caller either
 * inflates the layout through inflate, which hands the new root to bind, or passes an existing
 * root straight to bind. bind looks up each required child in a fixed order and constructs the
 * object only once all twenty are found. The first absent child ends the search with a
 * NullPointerException naming that id. The finished object does not change: every field is final
 * and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so generic code can obtain the root view through getRoot without knowing
 * the concrete layout.
 */
public final class FormFieldsBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the passed view to RelativeLayout, so it is never
     * any other class.
     */
    private final RelativeLayout rootView;

    public final TextInputLayout emailLayout;

    /**
     * Unlike the other inputs, this one is typed as AutoCompleteTextView, so the view under this
     * id must be that class or a subclass; otherwise bind fails with a ClassCastException.
     */
    public final AutoCompleteTextView countryDropdown;

    public final TextInputEditText firstNameInput;

    public final TextInputEditText lastNameInput;

    public final TextInputEditText middleNameInput;

    public final TextInputLayout addressLayout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout postcodeLayout;

    public final TextInputLayout stateLayout;

    public final TextInputLayout countryLayout;

    public final LinearLayout section1;

    public final LinearLayout section2;

    public final LinearLayout section3;

    public final RelativeLayout row;

    public final TextInputLayout phoneLayout;

    public final TextInputLayout passwordLayout;

    public final TextInputLayout confirmLayout;

    public final TextInputLayout birthdateLayout;

    public final TextInputLayout notesLayout;

    public final TextView errorText;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so none of the public
     * fields is ever null.
     */
    private FormFieldsBinding(RelativeLayout rootView, TextInputLayout emailLayout,
            AutoCompleteTextView countryDropdown, TextInputEditText firstNameInput,
            TextInputEditText lastNameInput, TextInputEditText middleNameInput,
            TextInputLayout addressLayout, TextInputLayout cityLayout,
            TextInputLayout postcodeLayout, TextInputLayout stateLayout,
            TextInputLayout countryLayout, LinearLayout section1, LinearLayout section2,
            LinearLayout section3, RelativeLayout row, TextInputLayout phoneLayout,
            TextInputLayout passwordLayout, TextInputLayout confirmLayout,
            TextInputLayout birthdateLayout, TextInputLayout notesLayout, TextView errorText) {
        this.rootView = rootView;
        this.emailLayout = emailLayout;
        this.countryDropdown = countryDropdown;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.middleNameInput = middleNameInput;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.postcodeLayout = postcodeLayout;
        this.stateLayout = stateLayout;
        this.countryLayout = countryLayout;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.row = row;
        this.phoneLayout = phoneLayout;
        this.passwordLayout = passwordLayout;
        this.confirmLayout = confirmLayout;
        this.birthdateLayout = birthdateLayout;
        this.notesLayout = notesLayout;
        this.errorText = errorText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates form_fields and binds it in one step; when attachToParent is true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    public static FormFieldsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent without
        // attaching, so the attach decision stays with the explicit addView below.
        View root = inflater.inflate(R.layout.form_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child surfaces here as the exception thrown by bind, after the root may
        // already have been added to parent.
        return bind(root);
    }

    /**
     * Works on any root whose descendants carry the expected ids, whether freshly inflated or
     * already on screen; the root itself must be a RelativeLayout.
     */
    public static FormFieldsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the error
        // path, with id still holding the lookup that failed.
        missingId: {
            id = R.id.emailLayout;
            // Lookups run in this fixed order, so when several views are absent only the first in
            // this sequence is reported; for example, if both emailLayout and errorText are
            // missing, the message names emailLayout.
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.countryDropdown;
            AutoCompleteTextView countryDropdown = ViewBindings.findChildViewById(rootView, id);
            if (countryDropdown == null) {
                break missingId;
            }

            id = R.id.firstNameInput;
            TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }

            id = R.id.lastNameInput;
            TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }

            id = R.id.middleNameInput;
            TextInputEditText middleNameInput = ViewBindings.findChildViewById(rootView, id);
            if (middleNameInput == null) {
                break missingId;
            }

            id = R.id.addressLayout;
            TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = R.id.cityLayout;
            TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
            if (cityLayout == null) {
                break missingId;
            }

            id = R.id.postcodeLayout;
            TextInputLayout postcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (postcodeLayout == null) {
                break missingId;
            }

            id = R.id.stateLayout;
            TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.countryLayout;
            TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = R.id.section1;
            LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
            if (section1 == null) {
                break missingId;
            }

            id = R.id.scrollView;
            LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
            if (section2 == null) {
                break missingId;
            }

            id = R.id.section3;
            LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
            if (section3 == null) {
                break missingId;
            }

            id = R.id.row;
            RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.phoneLayout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.confirmLayout;
            TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.birthdateLayout;
            TextInputLayout birthdateLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdateLayout == null) {
                break missingId;
            }

            id = R.id.notesLayout;
            TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
            if (notesLayout == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new FormFieldsBinding((RelativeLayout) rootView, emailLayout, countryDropdown,
                    firstNameInput, lastNameInput, middleNameInput, addressLayout, cityLayout,
                    postcodeLayout, stateLayout, countryLayout, section1, section2, section3, row,
                    phoneLayout, passwordLayout, confirmLayout, birthdateLayout, notesLayout,
                    errorText);
        }
        // Turns the numeric id into its full resource name, of the form package:type/entry, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Being unchecked, this propagates out of bind and inflate without any throws clause;
        // callers that want to recover must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
