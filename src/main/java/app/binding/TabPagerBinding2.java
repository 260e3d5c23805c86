/*
 * Ties together a tab strip, a ViewPager2 pager, a toolbar and their surrounding views in a
 * RelativeLayout-rooted layout. inflate builds the tree and passes it to bind. bind looks up six
 * children in order and throws on the first one missing. contentLayout is not a child but the root
 * itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView imageView;

    /**
     * Set from the root in bind, never from a child lookup.
     */
    public final RelativeLayout contentLayout;

    public final TabLayout tabLayout;

    public final RelativeLayout footerLayout;

    public final View divider;

    /**
     * The project's own Toolbar widget. The view at its id must be an instance of that class.
     */
    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    private TabPagerBinding2(RelativeLayout rootView, ImageView imageView,
            RelativeLayout contentLayout, TabLayout tabLayout,
            RelativeLayout footerLayout, View divider, Toolbar toolbar,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates using the parent only for layout params, then adds the root to the parent when
     * asked, which requires a non-null parent.
     */
    public static TabPagerBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558582, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each stored id precedes its lookup, so the exception names exactly the first child that was
     * not found.
     */
    public static TabPagerBinding2 bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362330;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362330);
            if (appIcon == null) {
                break missingId;
            }

            // The root itself also serves as the content layout.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // The root was already cast to RelativeLayout after the image lookup. A root of
            // another type therefore throws ClassCastException here, before any later child is
            // checked.
            id = 2131362494;
            TabLayout onboardingTabs = ViewBindings.findChildViewById(rootView, 2131362494);
            if (onboardingTabs == null) {
                break missingId;
            }

            id = 2131362503;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, 2131362503);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = 2131362870;
            View dividerbottom = ViewBindings.findChildViewById(rootView, 2131362870);
            if (dividerbottom == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131362907);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363114;
            ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, 2131363114);
            if (onboardingViewPager == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as contentLayout.
            // relativeLayout2 becomes footerLayout and dividerbottom becomes divider.
            return new TabPagerBinding2((RelativeLayout) rootView, appIcon, rootLayout,
                    onboardingTabs, relativeLayout2, dividerbottom, toolbar, onboardingViewPager);
        }
        // Only reachable through a break from the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
