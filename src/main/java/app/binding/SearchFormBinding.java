/*
 * Resolves fifteen child views of a RelativeLayout-rooted form into public final fields. These are
 * one auto-complete input of the app's own widget class, four TextInputEditTexts, six
 * TextInputLayouts, two LinearLayouts, an inner RelativeLayout and a TextView. inflate builds the
 * tree from a layout resource and hands the root to bind; bind can also wrap a tree inflated
 * elsewhere. bind checks the children one by one and creates the binding only after the last check
 * passes. Otherwise it throws a NullPointerException carrying the resource name of the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.CustomAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchFormBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The app's own auto-complete widget; the binding only stores the reference.
     */
    @NonNull
    public final CustomAutoCompleteTextView searchInput;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final RelativeLayout buttonContainer;
    /**
     * Typed as TextInputLayout, so bind requires the view under its ID to be one.
     */
    @NonNull
    public final TextInputLayout cancelLayout;
    @NonNull
    public final TextInputLayout submitLayout;
    @NonNull
    public final TextView messageText;

    /**
     * Private, so bind is the only way to obtain an instance, and it passes only non-null views.
     */
    private SearchFormBinding(@NonNull RelativeLayout rootView, @NonNull CustomAutoCompleteTextView searchInput, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText emailInput, @NonNull TextInputEditText addressInput, @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout addressLayout, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull RelativeLayout buttonContainer, @NonNull TextInputLayout cancelLayout, @NonNull TextInputLayout submitLayout, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.nameLayout = nameLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.addressLayout = addressLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.buttonContainer = buttonContainer;
        this.cancelLayout = cancelLayout;
        this.submitLayout = submitLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the new root while still using the parent for layout
        // params. The addView below does the attaching, so a true flag needs a non-null parent.
        View view = inflater.inflate(2131558572, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: the first null lookup breaks out with id left at its ID, and no later
        // lookup runs.
        missingId: {
            id = 2131362153;
            CustomAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = 2131362170;
            // The generic lookup is cast to TextInputEditText at this assignment; a view of
            // another class under this ID throws ClassCastException instead of taking the
            // missing-ID path.
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131362171;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131362172;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362181;
            TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = 2131362202;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131362204;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = 2131362206;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = 2131362220;
            TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = 2131362413;
            // The two LinearLayouts are looked up under different IDs, and each must be present on
            // its own.
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131362418;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131362490;
            RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = 2131362824;
            TextInputLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelLayout == null) {
                break missingId;
            }

            id = 2131362834;
            TextInputLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitLayout == null) {
                break missingId;
            }

            id = 2131363050;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // All fifteen lookups succeeded; the cast needs the root to be a RelativeLayout.
            return new SearchFormBinding((RelativeLayout) rootView, searchInput, nameInput, phoneInput, emailInput, addressInput, nameLayout, phoneLayout, emailLayout, addressLayout, firstRow, secondRow, buttonContainer, cancelLayout, submitLayout, messageText);
        }
        // Only reached through a break; the message is the fixed prefix plus the failing ID's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
