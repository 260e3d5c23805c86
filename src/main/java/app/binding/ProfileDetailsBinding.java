/*
 * Binds the profile_details layout: a name label, three rounded images, photo and badge frames, a
 * scroll view, a content section, a list and five more text labels. inflate creates the view tree
 * and forwards its root to bind. bind searches for the fourteen children in a fixed order and
 * constructs the object only when all are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. All references are final and assigned once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView nameText;

    /**
     * The three image fields share the RoundedImageView type, so each id must resolve to that
     * class or bind throws a ClassCastException on assignment.
     */
    public final RoundedImageView avatarImage;

    public final RoundedImageView coverImage;

    public final RoundedImageView thumbnailImage;

    public final FrameLayout photoContainer;

    public final ScrollView scrollView;

    public final FrameLayout badgeContainer;

    public final RelativeLayout contentLayout;

    /**
     * Filled from the view with id recyclerViewDetails, so renaming that id in the layout must be
     * matched in bind, not by renaming this field.
     */
    public final RecyclerView recyclerView;

    public final TextView captionText;

    public final TextView detailText;

    public final TextView priceText;

    public final TextView dateText;

    public final TextView statusText;

    /**
     * Private so that instances exist only through bind, which guarantees every argument is
     * non-null.
     */
    private ProfileDetailsBinding(RelativeLayout rootView, TextView nameText,
            RoundedImageView avatarImage, RoundedImageView coverImage,
            RoundedImageView thumbnailImage, FrameLayout photoContainer, ScrollView scrollView,
            FrameLayout badgeContainer, RelativeLayout contentLayout, RecyclerView recyclerView,
            TextView captionText, TextView detailText, TextView priceText, TextView dateText,
            TextView statusText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.photoContainer = photoContainer;
        this.scrollView = scrollView;
        this.badgeContainer = badgeContainer;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.captionText = captionText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here; parent may be null when attachToParent is false,
     * but not when it is true, since addView is called on it.
     */
    public static ProfileDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout root
        // itself rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.profile_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a RelativeLayout with all fourteen ids beneath it; the first absent
     * id stops the search.
     */
    public static ProfileDetailsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.coverImage;
            RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.thumbnailImage;
            RoundedImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.photoContainer;
            FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
            if (photoContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.badgeContainer;
            FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerViewDetails;
            // A failure here reports recyclerViewDetails, the id actually searched, in the
            // exception message.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Argument order must match the constructor parameters; several share a type, so a
            // swap would compile and silently mix up fields.
            return new ProfileDetailsBinding((RelativeLayout) rootView, nameText, avatarImage,
                    coverImage, thumbnailImage, photoContainer, scrollView, badgeContainer,
                    contentLayout, recyclerView, captionText, detailText, priceText, dateText,
                    statusText);
        }
        // getResourceName expects a valid id; here id always comes from the R class, so it names
        // the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
