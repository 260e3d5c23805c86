/*
 * Binds a layout whose RelativeLayout root holds a view of the imported Toolbar type and a title
 * text view. inflate builds the tree from a fixed layout resource and passes it to bind, which
 * looks up the toolbar and then the title. It returns the holder or throws a NullPointerException
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView titleText;
    /**
     * Typed as the imported Toolbar class, not the androidx or platform toolbar, and cast to it in
     * bind.
     */
    @NonNull
    public final Toolbar toolbar;

    private ToolbarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a RelativeLayout. The toolbar is looked up first, so its absence is
     * reported even if the title is also missing.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // This ID is the one ImageCardBinding2 and ChipFilterBinding2 use for a RelativeLayout.
        // Here the view under it must be a Toolbar.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131362907);
        if (toolbar != null) {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363011);
            if (titleText != null) {
                return new ToolbarBinding((RelativeLayout) rootView, toolbar, titleText);
            }
            // Reached when the toolbar exists but the title does not.
            id = 2131363011;
        } else {
            id = 2131362907;
        }
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static ToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached, then added by hand for a true flag, which needs a non-null parent.
        View view = inflater.inflate(2131558512, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
