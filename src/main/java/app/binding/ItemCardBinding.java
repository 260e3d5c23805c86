/*
 * Gives typed, final access to nine child views of a RelativeLayout-rooted layout: three
 * ImageViews, an inner RelativeLayout and five TextViews. inflate creates the tree and bind fills
 * the binding; bind also works on a view inflated elsewhere. The lookup stops at the first absent
 * ID and reports its resource name in a NullPointerException. A binding object therefore exists
 * only with every field set.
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

public final class ItemCardBinding implements ViewBinding {
    /**
     * Held privately; the public fields cover only the children.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;

    private ItemCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView, @NonNull ImageView badgeView, @NonNull ImageView photoView, @NonNull RelativeLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView dateText, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.photoView = photoView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the null parent never reaches
        // addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the new root instead of the parent. Attaching happens
        // below, so a true flag needs a non-null parent.
        View view = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all nine checks a single exit: any null breaks out with id set
        // to that lookup's ID.
        missingId: {
            id = 2131362329;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131362352;
            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = 2131362367;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = 2131362907;
            // The assignment casts the found view to RelativeLayout. A view of another class under
            // this ID fails with ClassCastException, not with the missing-ID message.
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363017;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363026;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363039;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131363071;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131363076;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // All nine checks passed; the root passed in must itself be a RelativeLayout for this
            // cast.
            return new ItemCardBinding((RelativeLayout) rootView, iconView, badgeView, photoView, contentLayout, titleText, subtitleText, priceText, dateText, statusText);
        }
        // The message carries the resource name of the failing ID. For example, if the fourth
        // lookup returns null, its ID is named and the remaining five are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
