/*
 * Binds a RelativeLayout-rooted screen layout to six children: an inner RelativeLayout, a
 * TabLayout, the app's own ProgressBar and Toolbar widgets, a plain View and a ViewPager2. inflate
 * creates the tree and bind fills the binding, throwing a NullPointerException with the resource
 * name of the first ID it cannot find. Nothing here connects the tabs to the pager; the binding
 * only hands out the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * This ProgressBar is the app's own widget class, not android.widget.ProgressBar.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Typed as a plain View, so any view class under this ID satisfies the lookup.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;

    private TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout, @NonNull TabLayout tabLayout, @NonNull ProgressBar progressBar, @NonNull View divider, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.progressBar = progressBar;
        this.divider = divider;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the new root; the addView below attaches it,
        // so attachToParent true needs a non-null parent.
        View view = inflater.inflate(2131558515, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TabbedPagerBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block with id holding that lookup's ID, which the
        // throw then reports.
        missingId: {
            id = 2131362418;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362494;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131362713;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362870;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363114;
            // Last required child; no adapter is set on the ViewPager2 here.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All six children were found; the root must be a RelativeLayout or this cast throws
            // ClassCastException.
            return new TabbedPagerBinding((RelativeLayout) rootView, contentLayout, tabLayout, progressBar, divider, toolbar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
