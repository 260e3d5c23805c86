/*
 * Binds a RelativeLayout-rooted layout holding a single rounded image view. inflate delegates to
 * bind, which looks up the image by id and throws naming it if it is absent. The container
 * reference is the root itself, not a looked-up child.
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

import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child that is looked up by id and null-checked.
   */
  @NonNull
  public final RoundedImageView image;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  private RoundedImageBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView image,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root; addView below performs any attachment.
    View root = inflater.inflate(2131558504, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362367;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container needs no lookup or null check because it is the root itself. A
      // non-RelativeLayout root fails on this cast before the constructor runs.
      RelativeLayout container = (RelativeLayout) rootView;

      return new RoundedImageBinding((RelativeLayout) rootView, image, container);
    }
    // Reached only if the image lookup broke out, so id here is always the image's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
