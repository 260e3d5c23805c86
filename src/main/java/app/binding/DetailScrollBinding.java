/*
 * Binds an inflated layout with a RelativeLayout root to eleven typed child views: five TextViews,
 * two rounded image views, a ScrollView, a FrameLayout, a nested RelativeLayout and a
 * RecyclerView. Callers either inflate, which creates the tree from a layout resource and forwards
 * its root, or call bind on a tree they already hold. bind resolves the eleven children in one
 * fixed order. It returns a binding only when every lookup succeeds; the first missing ID ends the
 * search with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class DetailScrollBinding implements ViewBinding {
    /**
     * The same instance bind received, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Stored as found; nothing here sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView footerText;

    private DetailScrollBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull RoundedImageView coverImage, @NonNull RoundedImageView avatarImage, @NonNull ScrollView scrollView, @NonNull FrameLayout frameContainer, @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull TextView nameText, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.scrollView = scrollView;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params, and false for attaching, so it
        // returns the new root rather than the parent. The manual addView then attaches that root
        // when asked, which means attachToParent true requires a non-null parent.
        View view = inflater.inflate(2131558516, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a null from any lookup jumps past the return to the throw, with id left
        // at the ID that failed.
        missingId: {
            id = 2131361810;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362370;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view of another class under this ID raises ClassCastException rather
            // than producing a null.
            RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131362380;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362418;
            // The lookups do not depend on each other; the order only decides which missing ID is
            // reported. For example, with both the ScrollView and the RecyclerView absent, the
            // message names the ScrollView's ID.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362462;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131362493;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362722;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363007;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131363035;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131363054;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131363055;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views; the root must also be a
            // RelativeLayout for this cast to succeed.
            return new DetailScrollBinding((RelativeLayout) rootView, titleText, coverImage, avatarImage, scrollView, frameContainer, contentLayout, recyclerView, nameText, dateText, descriptionText, footerText);
        }
        // Runs only after a break; getResourceName turns the failing int ID into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
