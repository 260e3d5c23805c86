/*
 * Binds a form layout with a RelativeLayout root to ten typed children: four Material
 * TextInputLayout fields, two images, two linear layouts and two text views. inflate builds the
 * view tree and passes it to bind. bind checks every child id in ascending order and throws on the
 * first one missing. Here the local names in bind match the field names, so the constructor's
 * positional mapping is easy to follow. All fields are final and are set only by the private
 * constructor.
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

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * A Material components TextInputLayout. Read its inner edit field through the layout rather
     * than through this binding.
     */
    public final TextInputLayout firstInputLayout;

    public final TextInputLayout secondInputLayout;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final LinearLayout firstLinearLayout;

    public final LinearLayout secondLinearLayout;

    public final TextInputLayout thirdInputLayout;

    public final TextInputLayout fourthInputLayout;

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * Argument order must match the call in bind exactly, because several parameters share a type.
     * Swapping two TextInputLayout or ImageView arguments would still compile.
     */
    private TextInputFormBinding(RelativeLayout rootView, TextInputLayout firstInputLayout,
            TextInputLayout secondInputLayout, ImageView firstImage,
            ImageView secondImage, LinearLayout firstLinearLayout,
            LinearLayout secondLinearLayout, TextInputLayout thirdInputLayout,
            TextInputLayout fourthInputLayout, TextView firstTextView,
            TextView secondTextView) {
        this.rootView = rootView;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputLayout = fourthInputLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The parent passed to the inflater only provides layout params. Attaching happens afterwards
     * and only when attachToParent is true, in which case parent must be non-null.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558581, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten lookups run in sequence, and the first null result leaves the block with its id. The
     * views actually at these ids must match the declared types, or the assignment throws
     * ClassCastException.
     */
    public static TextInputFormBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362124;
            // The four TextInputLayout lookups are not contiguous. Two come first and two come
            // after the image and linear layout lookups, following ascending id order.
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, 2131362124);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = 2131362126;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, 2131362126);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = 2131362338;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, 2131362338);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131362352;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, 2131362352);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131362422;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, 2131362422);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131362424;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, 2131362424);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131362821;
            TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, 2131362821);
            if (thirdInputLayout == null) {
                break missingId;
            }

            id = 2131362826;
            TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, 2131362826);
            if (fourthInputLayout == null) {
                break missingId;
            }

            id = 2131362953;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, 2131362953);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131363051;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, 2131363051);
            if (secondTextView == null) {
                break missingId;
            }

            // Runs only when all ten children were found. The root must still be a RelativeLayout
            // for this cast to succeed.
            return new TextInputFormBinding((RelativeLayout) rootView, firstInputLayout, secondInputLayout,
                    firstImage, secondImage, firstLinearLayout, secondLinearLayout, thirdInputLayout,
                    fourthInputLayout, firstTextView, secondTextView);
        }
        // Turns the first missing id into its resource name for the message. getResourceName
        // throws Resources.NotFoundException if the id does not exist.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, so callers catching that type here are
        // catching a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
