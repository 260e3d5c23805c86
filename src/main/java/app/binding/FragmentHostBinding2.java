/*
 * Binds a RelativeLayout root holding one FragmentContainerView, using a different layout resource
 * and container ID from FragmentContainerBinding2. An extra one-argument inflate creates the tree
 * with no parent; both inflate paths end in bind, which throws a NullPointerException naming the
 * container ID when it is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentHostBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull FragmentContainerView fragmentContainer
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHostBinding2 bind(@NonNull View rootView) {
        // The cast assumes the view with this ID is a FragmentContainerView. Any other view class
        // raises ClassCastException before the null check.
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewBindings.findChildViewById(rootView, 2131362254);
        if (fragmentContainer != null) {
            return new FragmentHostBinding2((RelativeLayout) rootView, fragmentContainer);
        }
        String resourceId = rootView.getResources().getResourceName(2131362254);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    /**
     * Passes a null parent and false, so the returned root is detached. With no parent, the
     * inflater creates no layout parameters from the root tag's layout attributes.
     */
    @NonNull
    public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent only supplies layout parameters here. Attaching happens solely through
        // addView when attachToParent is true.
        View view = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
