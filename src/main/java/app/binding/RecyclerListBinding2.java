/*
 * Wraps a small RelativeLayout-rooted layout that holds a text view, a linear layout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind checks the three child ids in
 * order and throws on the first one missing, so a returned binding always has all three set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView firstTextView;

    public final LinearLayout linearLayout;

    public final RecyclerView recyclerView;

    private RecyclerListBinding2(RelativeLayout rootView, TextView firstTextView,
            LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Attaches by hand after inflating, so the inflated root, not the parent, reaches bind. With
     * attachToParent true, parent must be non-null.
     */
    public static RecyclerListBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558527, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id stored before each lookup is the one reported if that lookup returns null.
     */
    public static RecyclerListBinding2 bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131361812;
            TextView checkinTextView = ViewBindings.findChildViewById(rootView, 2131361812);
            if (checkinTextView == null) {
                break missingId;
            }

            id = 2131362418;
            // The same id is bound as a RelativeLayout in ImageRowBinding and as a ScrollView in
            // ScrollTextBinding. Here the view must be a LinearLayout, or the assignment throws
            // ClassCastException.
            LinearLayout layoutLinearList = ViewBindings.findChildViewById(rootView, 2131362418);
            if (layoutLinearList == null) {
                break missingId;
            }

            id = 2131362722;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131362722);
            if (recyclerView == null) {
                break missingId;
            }

            // checkinTextView becomes firstTextView and layoutLinearList becomes linearLayout. The
            // root must be a RelativeLayout for the cast to succeed.
            return new RecyclerListBinding2((RelativeLayout) rootView, checkinTextView, layoutLinearList,
                    recyclerView);
        }
        // Reached only after a break, with id holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
