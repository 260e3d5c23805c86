/*
 * Binds a layout whose RelativeLayout root contains a single FragmentContainerView. inflate builds
 * the tree from a fixed layout resource and hands it to bind, which finds the container by ID and
 * throws a NullPointerException naming that ID if it is missing.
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

public final class FragmentContainerBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Only bind calls this, once the container lookup has succeeded.
     */
    private FragmentContainerBinding2(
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
    public static FragmentContainerBinding2 bind(@NonNull View rootView) {
        // With one required child there is no id variable. On failure the same constant goes
        // straight to getResourceName.
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewBindings.findChildViewById(rootView, 2131362259);
        if (fragmentContainer != null) {
            return new FragmentContainerBinding2((RelativeLayout) rootView, fragmentContainer);
        }
        String resourceId = rootView.getResources().getResourceName(2131362259);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static FragmentContainerBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The tree is inflated detached and added manually only when attachToParent is true. A
        // true flag therefore needs a non-null parent.
        View view = inflater.inflate(2131558510, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
