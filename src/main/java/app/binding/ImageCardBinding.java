/*
 * Gives typed access to an inflated layout with a RelativeLayout root. inflate builds the tree and
 * optionally attaches it; bind then finds six descendants by ID and stores them, together with the
 * root, in final fields. contentLayout is not looked up: it is the root itself, so getRoot() and
 * contentLayout return the same object. Any missing descendant ends bind with an exception naming
 * its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import me.grantland.widget.AutofitTextView;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final LinearLayout container;

  /**
   * This is the same object as rootView, taken from the root rather than found by ID, so changes
   * through either field affect the one view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AutofitTextView titleText;

  private ImageCardBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView avatarImage,
      @NonNull LinearLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull TextView detailText, @NonNull ImageView imageView, @NonNull TextView subtitleText,
      @NonNull AutofitTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.container = container;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true needs a non-null parent, since addView is then called on it. The
   * inflater itself never attaches, so bind always receives the layout's own root.
   */
  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558541, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      id = 2131362281;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362344;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362367;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. It never breaks out of the block and leaves id
      // untouched, but it throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131362937;
      AutofitTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362962;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131363071;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The eight arguments are matched by position, so swapping the two plain TextView slots,
      // detailText and subtitleText, would compile without error.
      return new ImageCardBinding((RelativeLayout) rootView, avatarImage, container, contentLayout,
          detailText, imageView, subtitleText, titleText);
    }
    // id here is the last one assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
