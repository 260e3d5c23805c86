/*
 * Binds a row layout with a RelativeLayout root to six typed children: two images, two relative
 * layouts, a linear layout and a text view. inflate creates the tree and delegates to bind. bind
 * either returns a binding in which every field is non-null or throws when a child is missing.
 * Fields are final and set only by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which is what callers add to a container or hand to an adapter.
     */
    private final RelativeLayout rootView;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final RelativeLayout firstLayout;

    public final RelativeLayout secondLayout;

    public final LinearLayout linearLayout;

    public final TextView textView;

    private ImageRowBinding(RelativeLayout rootView, ImageView firstImageView,
            ImageView secondImageView, RelativeLayout firstLayout,
            RelativeLayout secondLayout, LinearLayout linearLayout,
            TextView textView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    public static ImageRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching by hand after inflating keeps bind working on the inflated root itself. If the
     * parent were passed to the inflater with attach set to true, the inflater would return the
     * parent instead of the root.
     */
    public static ImageRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558443, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id first. On the first null result the labeled block is left and that
     * id is reported, so the later lookups never run.
     */
    public static ImageRowBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362326;
            ImageView folderImage = ViewBindings.findChildViewById(rootView, 2131362326);
            if (folderImage == null) {
                break missingId;
            }

            id = 2131362385;
            // The local appIcon ends up in the secondImageView field, and folderImage ends up in
            // firstImageView, because the constructor assigns by position.
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362385);
            if (appIcon == null) {
                break missingId;
            }

            id = 2131362418;
            RelativeLayout layoutImageRow = ViewBindings.findChildViewById(rootView, 2131362418);
            if (layoutImageRow == null) {
                break missingId;
            }

            id = 2131362497;
            RelativeLayout socialLayout = ViewBindings.findChildViewById(rootView, 2131362497);
            if (socialLayout == null) {
                break missingId;
            }

            id = 2131363064;
            LinearLayout buttonImgLayout = ViewBindings.findChildViewById(rootView, 2131363064);
            if (buttonImgLayout == null) {
                break missingId;
            }

            id = 2131363071;
            TextView textLabel = ViewBindings.findChildViewById(rootView, 2131363071);
            if (textLabel == null) {
                break missingId;
            }

            // The root cast happens only after all six children were found. A root of another type
            // therefore fails here with ClassCastException rather than with the missing-view
            // message.
            return new ImageRowBinding((RelativeLayout) rootView, folderImage, appIcon, layoutImageRow,
                    socialLayout, buttonImgLayout, textLabel);
        }
        // Converts the recorded id to its resource name so the message points at the layout entry
        // that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
