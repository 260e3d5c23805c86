/*
 * Gives typed access to the fragment_container layout: a header, a divider, a fragment host, a
 * footer, two text labels, a bottom section and a nested InfoGridBinding for the included item
 * view. inflate creates the layout and passes its root to bind. bind finds each child in order and
 * throws a NullPointerException naming the first missing id. The nested binding is built from the
 * item view during that same pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;

public final class FragmentContainerBinding3 implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout header;

    public final View divider;

    public final FragmentContainerView fragmentContainer;

    /**
     * A nested binding rather than a raw view: bind hands the found item view to
     * InfoGridBinding.bind and stores the result.
     */
    public final InfoGridBinding item;

    public final TextView titleText;

    public final RelativeLayout footer;

    public final TextView subtitleText;

    public final RelativeLayout bottomLayout;

    private FragmentContainerBinding3(RelativeLayout rootView, RelativeLayout header, View divider,
            FragmentContainerView fragmentContainer, InfoGridBinding item, TextView titleText,
            RelativeLayout footer, TextView subtitleText, RelativeLayout bottomLayout) {
        this.rootView = rootView;
        this.header = header;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.item = item;
        this.titleText = titleText;
        this.footer = footer;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-derived layout params;
     * the caller adds it to a hierarchy itself.
     */
    public static FragmentContainerBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is added before bind runs, so
     * a missing child leaves it attached.
     */
    public static FragmentContainerBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContainerBinding3 bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.item;
            View item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything InfoGridBinding.bind throws escapes
            // directly, and the error path below then never reports titleText or later ids.
            InfoGridBinding binding_item = InfoGridBinding.bind(item);

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; binding_item is passed in place
            // of the raw item view.
            return new FragmentContainerBinding3((RelativeLayout) rootView, header, divider,
                    fragmentContainer, binding_item, titleText, footer, subtitleText, bottomLayout);
        }
        // id still holds the last attempted lookup, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
