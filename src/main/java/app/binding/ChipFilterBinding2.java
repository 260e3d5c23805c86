/*
 * Gives typed access to the views of one inflated layout whose root is a RelativeLayout, so
 * callers reach a chip group, an image, a nested layout and four text views without looking them
 * up. inflate builds the tree from a fixed layout resource, attaches it to a parent if asked, then
 * passes it to bind. bind looks up each required child by ID in a fixed order and either builds
 * the holder through the private constructor or throws, naming the first ID it could not find. The
 * object holds nothing but these final references.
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

import com.google.android.material.chip.ChipGroup;

public final class ChipFilterBinding2 implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it already typed as
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textTwo;

    private ChipFilterBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull ChipGroup chipGroup,
            @NonNull ImageView iconImage,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour
    ) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates no views and works on a tree that already exists, so any view whose children carry
     * these IDs can be passed in. The root itself must be a RelativeLayout, or the cast at
     * construction throws ClassCastException.
     */
    @NonNull
    public static ChipFilterBinding2 bind(@NonNull View rootView) {
        // Holds the ID of the first lookup that came back null, so the single throw at the end can
        // name it.
        int id;
        // Each result is cast straight to the field's type. A child that has the right ID but a
        // different view class fails here with ClassCastException, not with the missing-view
        // error.
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, 2131362053);
        if (chipGroup != null) {
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362329);
            if (iconImage != null) {
                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362907);
                if (contentLayout != null) {
                    TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, 2131362980);
                    if (textOne != null) {
                        TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131363018);
                        if (textTwo != null) {
                            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, 2131363037);
                            if (textThree != null) {
                                TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, 2131363076);
                                if (textFour != null) {
                                    return new ChipFilterBinding2(
                                            (RelativeLayout) rootView,
                                            chipGroup,
                                            iconImage,
                                            contentLayout,
                                            textOne,
                                            textTwo,
                                            textThree,
                                            textFour
                                    );
                                }
                                // Each else branch records the ID whose test failed. For example,
                                // if the chip group and image are found but contentLayout is not,
                                // id is set at the contentLayout branch and none of the four text
                                // views is looked up.
                                id = 2131363076;
                            } else {
                                id = 2131363037;
                            }
                        } else {
                            id = 2131363018;
                        }
                    } else {
                        id = 2131362980;
                    }
                } else {
                    id = 2131362907;
                }
            } else {
                id = 2131362329;
            }
        } else {
            id = 2131362053;
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // Only the first missing view is reported, even when several are absent.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static ChipFilterBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters for the
        // root. The view is added by hand only when attachToParent is true, which therefore needs
        // a non-null parent.
        View view = inflater.inflate(2131558567, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs on the new view in both cases, so a layout that lacks a required child fails
        // at inflation time.
        return bind(view);
    }
}
