/*
 * Gives typed access to nine required child views of a RelativeLayout-rooted layout, among them a
 * page indicator, a pager, a RecyclerView and two text views. inflate builds the tree, optionally
 * attaches it to the parent, and passes it to bind; bind can equally wrap a root inflated
 * elsewhere. Each view is looked up in a fixed order and the private constructor runs only once
 * all nine are found. The pager and indicator are separate fields, and nothing here links one to
 * the other.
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

import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class PagerBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout sideLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final WrapContentViewPager viewPager;

  private PagerBinding2(@NonNull RelativeLayout rootView, @NonNull DotsIndicator pageIndicator,
      @NonNull ImageView iconImage, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout sideLayout,
      @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.iconImage = iconImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.sideLayout = sideLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root unattached even when a parent is given; attachment
    // happens only through addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the lookup.
    int id;
    missingId: {
      id = 2131362065;
      // The first lookup; an absent indicator stops the search before any other ID is checked.
      DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131362338;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362416;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362469;
      // 2131362469 is bound here as bottomLayout, while other bindings bind the same ID as
      // contentLayout.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362507;
      LinearLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      id = 2131362725;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131362926;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363071;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363114;
      // The last lookup; only when it succeeds does control reach the constructor call.
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching the rootView field type.
      return new PagerBinding2((RelativeLayout) rootView, pageIndicator, iconImage, topLayout,
          bottomLayout, sideLayout, listView, titleText, subtitleText, viewPager);
    }
    // Reached only by a break, with id set to the missing view's ID; if only the view pager,
    // 2131363114, is absent, its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
