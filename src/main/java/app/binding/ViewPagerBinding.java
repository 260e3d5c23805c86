/*
 * Gives typed access to an inflated layout rooted in a RelativeLayout that holds eleven required
 * descendants, among them a pager, a dots indicator and a RecyclerView. inflate builds the tree
 * and optionally attaches it; bind then finds every descendant by ID before calling the private
 * constructor. A missing descendant ends bind with an exception naming its ID, instead of
 * returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.google.android.material.textfield.TextInputLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Each field is final and set once in the constructor, which only bind calls.
 */
public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * firstLayout, secondLayout and thirdLayout share the RelativeLayout type but have separate IDs.
   * Because they are found among the descendants, none of them can be the root.
   */
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Arguments are matched by position. The three RelativeLayout slots after inputLayout are the
   * easiest to swap by mistake, since the compiler accepts any order among them.
   */
  private ViewPagerBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull DotsIndicator dotsIndicator, @NonNull TextInputLayout inputLayout,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull RelativeLayout thirdLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dotsIndicator = dotsIndicator;
    this.inputLayout = inputLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * During inflation, parent only supplies layout params. It becomes the target of addView only
   * when attachToParent is true, and in that case it must be non-null.
   */
  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558543, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // The labeled block ends either in return or in a break. A break carries the failing lookup's
    // ID out through id, which was set just before that lookup.
    missingId: {
      id = 2131362045;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362065;
      // DotsIndicator comes from the dotsindicator library. The binding only stores it and does
      // not link it to viewPager.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = 2131362217;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362416;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362418;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362469;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363088;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363114;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast can throw ClassCastException here, after the lookups, if the inflated root
      // is not a RelativeLayout.
      return new ViewPagerBinding((RelativeLayout) rootView, checkBox, dotsIndicator, inputLayout,
          firstLayout, secondLayout, thirdLayout, progressBar, recyclerView, toolbar, titleText,
          viewPager);
    }
    // Resolves the failed ID to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
