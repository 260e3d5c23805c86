/*
 * Gives typed access to seven children of a RelativeLayout-rooted layout: two ImageViews, a
 * RoundedImageView, a ScrollView, a ProgressBar, a TextView and a WebView. inflate builds the tree
 * and calls bind, which checks each child by ID in a fixed order and either returns a holder with
 * all seven set or throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class WebContentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final RoundedImageView roundedImage;

  public final ScrollView scrollView;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final WebView webView;

  private WebContentBinding(final RelativeLayout rootView,
      final ImageView firstImage, final ImageView secondImage,
      final RoundedImageView roundedImage, final ScrollView scrollView,
      final ProgressBar progressBar, final TextView titleText,
      final WebView webView) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.roundedImage = roundedImage;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WebContentBinding inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // Inflating without attaching ensures the returned view is the layout's own root, which bind
    // casts to RelativeLayout; the optional attach follows and needs a non-null root.
    final var view = inflater.inflate(2131558502, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static WebContentBinding bind(final View rootView) {
    // id follows the lookup in progress; when one returns null, the nesting skips all later
    // lookups and the throw reads id, so a layout missing both roundedImage and webView reports
    // only roundedImage.
    var id = 2131362338;
    final ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
    if (firstImage != null) {
      id = 2131362346;
      final ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage != null) {
        id = 2131362353;
        final RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
        if (roundedImage != null) {
          id = 2131362418;
          final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView != null) {
            id = 2131362713;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
              id = 2131363071;
              final TextView titleText = ViewBindings.findChildViewById(rootView, id);
              if (titleText != null) {
                id = 2131363140;
                final WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                  // Reached only after all seven checks pass; the root cast to RelativeLayout can
                  // still fail here if the layout root is another class.
                  return new WebContentBinding((RelativeLayout) rootView, firstImage,
                      secondImage, roundedImage, scrollView,
                      progressBar, titleText, webView);
                }
              }
            }
          }
        }
      }
    }
    // The message uses the resource name, not the number, and looking up that name throws if the
    // ID is unknown to these resources.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
