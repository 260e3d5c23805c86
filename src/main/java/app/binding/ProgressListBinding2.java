/*
 * Binds a list screen layout whose RelativeLayout root holds a header, title, state area, footer,
 * progress indicator, RecyclerView, action row and two text views. inflate builds the tree from a
 * fixed layout resource and passes it to bind. bind resolves the nine children one after another
 * and returns the holder only when all exist. Otherwise it throws a NullPointerException naming
 * the first missing ID. The holder is immutable and carries no logic beyond exposing these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class ProgressListBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView emptyText;
    /**
     * Shares its ID with footerText in ListItemBinding.
     */
    @NonNull
    public final TextView messageText;
    /**
     * Typed as the imported ProgressBar class, not android.widget.ProgressBar. The view under this
     * ID must be an instance of that imported type.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Uses the same ID as the recyclerView in ListItemBinding and RecyclerListBinding.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A RelativeLayout, unlike the three LinearLayout fields, so its cast in bind differs from
     * theirs.
     */
    @NonNull
    public final RelativeLayout stateLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this. Arguments arrive in lookup order, not field declaration order.
     */
    private ProgressListBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull TextView titleText,
            @NonNull RelativeLayout stateLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout actionLayout,
            @NonNull TextView emptyText,
            @NonNull TextView messageText
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.stateLayout = stateLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.actionLayout = actionLayout;
        this.emptyText = emptyText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a RelativeLayout, and each child must match its field's class, or
     * ClassCastException is thrown before or at construction.
     */
    @NonNull
    public static ProgressListBinding2 bind(@NonNull View rootView) {
        // Records which lookup failed so that a single throw can report it.
        int id;
        // Lookups run in a fixed order from the header to messageText, and any null stops the
        // rest.
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362187);
        if (headerLayout != null) {
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362334);
            if (titleText != null) {
                RelativeLayout stateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362418);
                if (stateLayout != null) {
                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362523);
                    if (footerLayout != null) {
                        // Resolved through the imported ProgressBar type. A platform progress bar
                        // under this ID would fail the cast.
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362713);
                        if (progressBar != null) {
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362722);
                            if (recyclerView != null) {
                                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362723);
                                if (actionLayout != null) {
                                    TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131363060);
                                    if (emptyText != null) {
                                        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131363071);
                                        if (messageText != null) {
                                            return new ProgressListBinding2(
                                                    (RelativeLayout) rootView,
                                                    headerLayout,
                                                    titleText,
                                                    stateLayout,
                                                    footerLayout,
                                                    progressBar,
                                                    recyclerView,
                                                    actionLayout,
                                                    emptyText,
                                                    messageText
                                            );
                                        }
                                        // Reached when the eight earlier lookups succeeded and
                                        // messageText alone is missing.
                                        id = 2131363071;
                                    } else {
                                        id = 2131363060;
                                    }
                                } else {
                                    id = 2131362723;
                                }
                            } else {
                                id = 2131362722;
                            }
                        } else {
                            // For example, with header, title, state area and footer found but no
                            // progress view, id is set here and the recycler view, action row and
                            // both texts are never looked up.
                            id = 2131362713;
                        }
                    } else {
                        id = 2131362523;
                    }
                } else {
                    id = 2131362418;
                }
            } else {
                id = 2131362334;
            }
        } else {
            id = 2131362187;
        }
        // getResourceName gives the package:type/entry form of the ID. An ID unknown to these
        // resources throws Resources.NotFoundException instead.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static ProgressListBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated detached. The parent, when given, only supplies layout parameters
        // until addView runs.
        View view = inflater.inflate(2131558566, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind validates the fresh tree, so a broken layout fails at inflation, not at first use
        // of a field.
        return bind(view);
    }
}
