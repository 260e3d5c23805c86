/*
 * Binds a row-style layout with an icon, a badge, two row containers and three text views to typed
 * fields. The layout is inflated through either inflate overload, or a caller passes an existing
 * view to bind. bind resolves every child by id in a fixed order and builds the binding only after
 * all of them are found; otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. Its type is fixed by the cast in bind, so bind must be given a
     * RelativeLayout root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final RelativeLayout rowFirst;

    @NonNull
    public final RelativeLayout rowSecond;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * Called only from bind, once all seven child views are known to be non-null.
     */
    private ImageRowsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView icon, @NonNull ImageView badge,
            @NonNull RelativeLayout rowFirst, @NonNull RelativeLayout rowSecond,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.icon = icon;
        this.badge = badge;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent. The view comes back detached, and without a parent
     * to supply them, root layout params from the layout file are not applied.
     */
    @NonNull
    public static ImageRowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. When attachToParent is true the view is added to
        // parent afterward, so that case needs a non-null parent.
        View root = inflater.inflate(2131558447, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowsBinding bind(@NonNull View rootView) {
        // Holds the most recently attempted id. Each null lookup breaks out with id still pointing
        // at the missing view, which the code after the block reports.
        int id;
        missingId: {
            // The order of these checks decides which id is reported when several are missing. For
            // example, if both badge and valueText are absent, only the badge id appears in the
            // exception.
            id = 2131362326;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362385;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131362418;
            RelativeLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
            if (rowFirst == null) {
                break missingId;
            }

            id = 2131362497;
            RelativeLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
            if (rowSecond == null) {
                break missingId;
            }

            id = 2131363063;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363064;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363071;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ImageRowsBinding((RelativeLayout) rootView, icon, badge, rowFirst,
                    rowSecond, titleText, subtitleText, valueText);
        }
        // Reached only by a break. It resolves the id to a resource name and throws
        // NullPointerException, so no partially filled binding is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
