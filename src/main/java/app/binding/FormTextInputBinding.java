/*
 * Gives typed access to a screen layout with a text input, its surrounding input layout, a
 * container, a toolbar and a label. A caller either calls inflate, which inflates the layout and
 * hands the result to bind, or calls bind on a view that was already inflated. bind looks up each
 * child by id and throws before building an instance if one is absent, so an instance exists only
 * when every view was found.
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

import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormTextInputBinding implements ViewBinding {
    /**
     * Returned through getRoot. bind casts its argument to RelativeLayout, so a root of another
     * type fails with ClassCastException even after every child lookup has succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView label;

    private FormTextInputBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputEditText textInput, @NonNull TextInputLayout textInputLayout,
            @NonNull LinearLayout container, @NonNull Toolbar toolbar, @NonNull TextView label) {
        this.rootView = rootView;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.container = container;
        this.toolbar = toolbar;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormTextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent can
        // still supply layout params; attaching is done on the next lines instead. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131558533, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTextInputBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a break out of the labeled block leaves it
        // holding the id of the first view that was not found.
        int id;
        missingId: {
            id = 2131362177;
            TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = 2131362214;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = 2131362418;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363064;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new FormTextInputBinding((RelativeLayout) rootView, textInput, textInputLayout,
                    container, toolbar, label);
        }
        // Converts the failing id to its resource name for the message. If textInput is found but
        // textInputLayout is not, the name reported is the second id checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
