/*
 * Binds a RelativeLayout-rooted layout made of an image, a ScrollView, an inner RelativeLayout and
 * three text views. inflate creates the tree and hands the root to bind. bind returns a binding
 * only when all six children are present and otherwise throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollTextBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView imageView;

    /**
     * The view at this id must be a ScrollView. The same id is used for other view types in other
     * layouts here.
     */
    public final ScrollView scrollView;

    public final RelativeLayout contentLayout;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    private ScrollTextBinding(RelativeLayout rootView, ImageView imageView,
            ScrollView scrollView, RelativeLayout contentLayout,
            TextView firstTextView, TextView secondTextView,
            TextView thirdTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only lends layout params to the inflater, and attaching, when requested, happens
     * afterwards, so the parent must then be non-null.
     */
    public static ScrollTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558528, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing child, so at most one id is ever reported per call.
     */
    public static ScrollTextBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362353;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362353);
            if (appIcon == null) {
                break missingId;
            }

            id = 2131362418;
            // This id is bound as a RelativeLayout and as a LinearLayout in other bindings. The
            // lookup stays within this root, and the cast checks that the view found is a
            // ScrollView.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131362418);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362436;
            RelativeLayout layoutParagraph = ViewBindings.findChildViewById(rootView, 2131362436);
            if (layoutParagraph == null) {
                break missingId;
            }

            id = 2131362931;
            TextView textHeading = ViewBindings.findChildViewById(rootView, 2131362931);
            if (textHeading == null) {
                break missingId;
            }

            id = 2131362955;
            TextView textSubHeading1 = ViewBindings.findChildViewById(rootView, 2131362955);
            if (textSubHeading1 == null) {
                break missingId;
            }

            id = 2131363071;
            TextView textSubHeading2 = ViewBindings.findChildViewById(rootView, 2131363071);
            if (textSubHeading2 == null) {
                break missingId;
            }

            // textHeading, textSubHeading1 and textSubHeading2 map to firstTextView,
            // secondTextView and thirdTextView by position. appIcon maps to imageView and
            // layoutParagraph to contentLayout.
            return new ScrollTextBinding((RelativeLayout) rootView, appIcon, scrollView, layoutParagraph,
                    textHeading, textSubHeading1, textSubHeading2);
        }
        // The resource name makes the error message readable. An id that is unknown to the
        // resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
