/*
 * Binds the recycler_toolbar layout, exposing its list and its custom Toolbar widget as typed
 * fields. inflate creates the layout and delegates to bind, which looks up the list first and the
 * toolbar second. It throws a NullPointerException naming whichever view is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class RecyclerToolbarBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Toolbar is the app's own widget class, not the platform one, so the view under the toolbar
     * id must be that class.
     */
    public final Toolbar toolbar;

    private RecyclerToolbarBinding2(RelativeLayout rootView, RecyclerView recyclerView,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; the explicit addView then
        // attaches it when requested.
        View root = inflater.inflate(R.layout.recycler_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerToolbarBinding2 bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Only reached once both views are found; the root must be a RelativeLayout for this
            // cast to succeed.
            return new RecyclerToolbarBinding2((RelativeLayout) rootView, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
