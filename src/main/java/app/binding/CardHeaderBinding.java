/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout: two
 * ImageViews and three TextViews. inflate builds the view tree from a layout resource and hands
 * its root to bind. bind looks up each child by resource ID in a fixed order. It then either
 * passes all five views to the private constructor or throws, naming the first ID it could not
 * find.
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

public final class CardHeaderBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    private CardHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching but still lets the parent shape the
        // root's layout params. With true the inflater would return the parent, and bind would
        // cast the wrong view. The addView below attaches the root instead, so a true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(2131558514, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the ID just tried,
        // so the exception names the first missing view and later lookups never run.
        missingId: {
            id = 2131362338;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131362352;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131363018;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363062;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363071;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout; any other class throws
            // ClassCastException here.
            return new CardHeaderBinding((RelativeLayout) rootView, leftIcon, rightIcon, titleText, subtitleText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
