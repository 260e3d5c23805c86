/*
 * Gives typed access to the seven required child views of a RelativeLayout-rooted layout. inflate
 * builds the tree from a layout resource, optionally adds it to the parent, and passes the root to
 * bind, which can also be called directly on a tree inflated elsewhere. bind finds every child by
 * ID before calling the private constructor, so each public field is non-null and fixed from then
 * on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class CardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  private CardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView badge, @NonNull RelativeLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but false keeps the
    // root detached; it is attached only by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(2131558553, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the lookup.
    int id;
    missingId: {
      id = 2131362371;
      // The lookup's type comes from the variable, so a view with this ID that is not an ImageView
      // fails with a ClassCastException here instead of yielding null.
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362379;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362492;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362992;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363053;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363058;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires the bound root to be a
      // RelativeLayout.
      return new CardBinding((RelativeLayout) rootView, thumbnail, badge, contentLayout,
          progressBar, titleText, subtitleText, detailText);
    }
    // id still holds the ID of the failed lookup: if thumbnail and badge are found but 2131362492
    // is not, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
