/*
 * Binds a `RelativeLayout`-rooted layout that holds a container, a `TabLayout`, a `ViewPager2`, a
 * divider, and custom progress bar and toolbar widgets. Only the three-argument `inflate` exists,
 * so callers must always say whether to attach. It inflates, optionally attaches, then hands the
 * root to `bind`. `bind` resolves the six children in order and throws naming the first absent
 * one.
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

public final class AnalyticsTracker implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * `ProgressBar` and `Toolbar` here are the app's own widget classes from its `ui.widgets`
   * package, not the `android.widget` ones. Lookups are cast to those types, so a layout using the
   * platform classes at these ids would fail the cast.
   */
  @NonNull
  public final ProgressBar trackerProgressBar;

  @NonNull
  public final View trackerToolBarDivider;

  @NonNull
  public final Toolbar trackerToolBar;

  @NonNull
  public final ViewPager2 viewPager;

  private AnalyticsTracker(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityContainer, @NonNull TabLayout tabLayout,
      @NonNull ProgressBar trackerProgressBar, @NonNull View trackerToolBarDivider,
      @NonNull Toolbar trackerToolBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.tabLayout = tabLayout;
    this.trackerProgressBar = trackerProgressBar;
    this.trackerToolBarDivider = trackerToolBarDivider;
    this.trackerToolBar = trackerToolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsTracker inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent is used only for layout params. When
    // `attachToParent` is true, the parent must be non-null for the `addView` below.
    View root = inflater.inflate(2131558526, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsTracker bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Order of lookups decides which missing view is reported: a missing container is named even
      // if every later child is also absent.
      id = 2131362418;
      RelativeLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = 2131362494;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar trackerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trackerProgressBar == null) {
        break missingId;
      }

      id = 2131362870;
      View trackerToolBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (trackerToolBarDivider == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar trackerToolBar = ViewBindings.findChildViewById(rootView, id);
      if (trackerToolBar == null) {
        break missingId;
      }

      id = 2131363114;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two `View`-typed parameters, root
      // and divider, are passed by position.
      return new AnalyticsTracker((RelativeLayout) rootView, activityContainer, tabLayout,
          trackerProgressBar, trackerToolBarDivider, trackerToolBar, viewPager);
    }
    // Only reachable by a break; `id` is the value set just before the failed lookup, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
