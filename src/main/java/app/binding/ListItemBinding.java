/*
 * Binds a list-row layout whose RelativeLayout root holds a header LinearLayout, a title, an icon,
 * a nested RecyclerView and a footer text. inflate builds the tree from a fixed layout resource
 * and passes it to bind. bind checks the five children in order and either returns the holder or
 * throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView iconImage;
    /**
     * Found with the same ID that ProgressListBinding2 and RecyclerListBinding use for their
     * recyclerView.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Shares its ID with messageText in ProgressListBinding2.
     */
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, after all five lookups have returned non-null.
     */
    private ListItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a RelativeLayout. The cast at construction throws ClassCastException
     * otherwise, even after all children have been found.
     */
    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for error reporting: the first null lookup decides the ID in the
        // message.
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361994);
        if (headerLayout != null) {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362005);
            if (titleText != null) {
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362338);
                if (iconImage != null) {
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362722);
                    if (recyclerView != null) {
                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131363071);
                        if (footerText != null) {
                            return new ListItemBinding(
                                    (RelativeLayout) rootView,
                                    headerLayout,
                                    titleText,
                                    iconImage,
                                    recyclerView,
                                    footerText
                            );
                        }
                        // Reached when every lookup but the footer succeeded. For example, a row
                        // layout without the footer text fails with its ID, after the recycler
                        // view has already been found.
                        id = 2131363071;
                    } else {
                        id = 2131362722;
                    }
                } else {
                    id = 2131362338;
                }
            } else {
                id = 2131362005;
            }
        } else {
            id = 2131361994;
        }
        // The numeric ID becomes a package:type/entry name, so the message points at the layout
        // entry.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static ListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, if any, is used only for layout parameters. addView runs only for a true
        // flag, which needs a non-null parent.
        View view = inflater.inflate(2131558513, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
