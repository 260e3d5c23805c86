/*
 * Gives typed, non-null access to the views of one layout whose root is a RelativeLayout holding a
 * dots indicator, a pager container, two text views and a wrap-content view pager. inflate builds
 * the tree from a layout resource and passes its root to bind. bind resolves every child by id and
 * either returns a complete instance or throws, so a constructed binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class DotsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout pagerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final WrapContentViewPager viewPager;

  private DotsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull RelativeLayout pagerContainer,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.pagerContainer = pagerContainer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's own root, not the parent; a non-null
    // parent still supplies layout parameters. With attachToParent true, parent must not be null.
    View root = inflater.inflate(2131558545, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotsPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131362065;
      // The view's type is checked at this assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = 2131362416;
      RelativeLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = 2131363030;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363071;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363114;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DotsPagerBinding((RelativeLayout) rootView, dotsIndicator, pagerContainer,
          titleText, descriptionText, viewPager);
    }
    // Example: if dotsIndicator resolves but pagerContainer does not, id still holds the
    // pagerContainer id here, so that resource is named and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
