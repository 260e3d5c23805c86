/*
 * Binds a layout whose RelativeLayout root contains a single RecyclerView. inflate builds it from
 * a fixed layout resource and passes it to bind, which returns the holder or throws a
 * NullPointerException naming the RecyclerView's ID when it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Same ID as the recyclerView in ListItemBinding and ProgressListBinding2. The cast
        // requires a RecyclerView under it.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362722);
        if (recyclerView != null) {
            return new RecyclerListBinding((RelativeLayout) rootView, recyclerView);
        }
        // With one child, the constant ID is passed straight to getResourceName and no tracking
        // variable is needed.
        String resourceId = rootView.getResources().getResourceName(2131362722);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static RecyclerListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent is used only for layout parameters. Attaching happens via addView for a true
        // flag, which needs a non-null parent.
        View view = inflater.inflate(2131558511, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
