/*
 * Inflates or wraps the image_scroll view and keeps final references to its content layout, scroll
 * view, image, three texts and progress bar. inflate builds the tree from R.layout.image_scroll
 * and passes it to bind. bind checks the seven IDs in alphabetical order of their names and
 * returns a binding only if all are found; otherwise it throws, naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.ProgressBar;

/**
 * Binding for the image_scroll layout: an image with three texts in a scrolling content layout,
 * and a progress bar, all required.
 */
public final class ImageScrollBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root that is not a RelativeLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView imageView;

  /**
   * The app's own ProgressBar widget type, so the view under R.id.progressBar must be that class
   * for the assignment in bind to succeed; another type throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ImageScrollBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView footerText, @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attaching off lets the root take layout parameters from parent; addView
   * then attaches it only when asked, and throws NullPointerException if parent is null.
   */
  @NonNull
  public static ImageScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageScrollBinding bind(@NonNull View rootView) {
    // Holds the ID tried most recently, which is the one reported when the block is left early.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ImageScrollBinding((RelativeLayout) rootView, contentLayout, footerText,
          imageView, progressBar, scrollView, subtitleText, titleText);
    }
    // With footerText and titleText both absent, the message names footerText, since it is tried
    // second and titleText last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
