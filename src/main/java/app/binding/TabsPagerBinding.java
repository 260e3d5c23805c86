/*
 * Binds a RelativeLayout-rooted tabbed screen: a material TabLayout, a divider view, a custom
 * toolbar and a ViewPager2, all required. inflate creates the tree and delegates to bind, which
 * resolves each child by id in order and throws naming the first missing one. Connecting the tabs
 * to the pager is up to the caller; this class only hands out the references.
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

import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ViewPager2 from AndroidX; the view under this id must be that class, or the generic lookup's
   * cast throws.
   */
  @NonNull
  public final ViewPager2 pager;

  private TabsPagerBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabs,
      @NonNull View divider, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.divider = divider;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params for the root without attaching it; addView below
    // attaches on request.
    View root = inflater.inflate(2131558561, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsPagerBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks to the throw after this block, with id naming the view that was not
    // found.
    missingId: {
      id = 2131362494;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new TabsPagerBinding((RelativeLayout) rootView, tabs, divider, toolbar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
