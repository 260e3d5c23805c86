/*
 * Gives typed access to a layout whose RelativeLayout root holds two images, a nested
 * RelativeLayout and four text views. inflate, in its one- or three-argument form, builds the tree
 * from a fixed layout resource and passes it to bind. bind resolves every child by ID in a fixed
 * order: it returns the filled holder when all are present, and otherwise throws a
 * NullPointerException naming the first missing ID. All references are final and set once by the
 * private constructor.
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

public final class ImageCardBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Looked up with the same ID that ChipFilterBinding2 uses for its contentLayout and
     * ToolbarBinding uses for its toolbar. IDs are shared across layouts, so the field type
     * depends on which layout is bound.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Shares its ID with iconImage in ChipFilterBinding2.
     */
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textTwo;

    /**
     * Parameter order is the order bind passes its lookups in, which differs from the order the
     * fields are declared.
     */
    private ImageCardBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour
    ) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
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
     * Needs the root to be a RelativeLayout and every one of the seven children to exist with the
     * expected class. A missing child gives NullPointerException and a wrong class gives
     * ClassCastException.
     */
    @NonNull
    public static ImageCardBinding2 bind(@NonNull View rootView) {
        // Set in whichever else branch fires and read only by the throw below.
        int id;
        // Lookups run from the images down to textFour. Once one is null, all later ones are
        // skipped.
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362329);
        if (leftImage != null) {
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362366);
            if (rightImage != null) {
                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362907);
                if (contentLayout != null) {
                    TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, 2131363038);
                    if (textOne != null) {
                        TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131363066);
                        if (textTwo != null) {
                            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, 2131363076);
                            if (textThree != null) {
                                TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, 2131363091);
                                if (textFour != null) {
                                    return new ImageCardBinding2(
                                            (RelativeLayout) rootView,
                                            leftImage,
                                            rightImage,
                                            contentLayout,
                                            textOne,
                                            textTwo,
                                            textThree,
                                            textFour
                                    );
                                }
                                // For example, if textOne, textTwo and textThree resolve but
                                // textFour does not, id becomes textFour's ID and the message
                                // names that resource.
                                id = 2131363091;
                            } else {
                                id = 2131363076;
                            }
                        } else {
                            id = 2131363066;
                        }
                    } else {
                        id = 2131363038;
                    }
                } else {
                    id = 2131362907;
                }
            } else {
                id = 2131362366;
            }
        } else {
            id = 2131362329;
        }
        // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
        // root's resources.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    /**
     * Convenience form with no parent and no attaching. The root gets no layout parameters from
     * the inflater.
     */
    @NonNull
    public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here; attaching is done by addView below only when asked,
        // and then parent must not be null.
        View view = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
