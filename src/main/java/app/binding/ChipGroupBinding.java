/*
 * Wraps an inflated view tree rooted at a RelativeLayout and gives typed references to six
 * required descendants: a chip group, an image, an inner relative layout and three text views.
 * inflate builds a fresh tree and hands it to bind, while callers that already hold a root call
 * bind directly. Both paths return a binding or throw if a required view is missing.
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

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot; it is the same object that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  /**
   * Private, so instances come only from bind, which has already null-checked every child it
   * passes in.
   */
  private ChipGroupBinding(@NonNull RelativeLayout rootView, @NonNull ChipGroup chips,
      @NonNull ImageView image, @NonNull RelativeLayout container, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView caption) {
    this.rootView = rootView;
    this.chips = chips;
    this.image = image;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent without adding it. The add, if requested, happens explicitly on the next
    // lines.
    View root = inflater.inflate(2131558564, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attached and detached paths both end in bind, so they get the same checks and the same
    // exception.
    return bind(root);
  }

  @NonNull
  public static ChipGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures. Each null lookup breaks past the return
    // while id still holds the id being searched, so the message names the first missing view in
    // lookup order. For example, if chips is found but image is not, the image's id is reported.
    missingId: {
      id = 2131362054;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = 2131362329;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362907;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362983;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363018;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363076;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here rather than the missing-view exception.
      return new ChipGroupBinding((RelativeLayout) rootView, chips, image, container, title,
          subtitle, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
