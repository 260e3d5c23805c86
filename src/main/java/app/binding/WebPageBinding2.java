/*
 * Binds four children of a RelativeLayout-rooted layout: an ImageView, a ScrollView, a ProgressBar
 * and a WebView. inflate creates the view tree and hands it to bind, which checks the children by
 * ID in order and throws with the first missing ID's resource name, so a returned instance has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class WebPageBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final ScrollView scrollView;

  public final ProgressBar progressBar;

  public final WebView webView;

  private WebPageBinding2(final RelativeLayout rootView, final ImageView image,
      final ScrollView scrollView, final ProgressBar progressBar,
      final WebView webView) {
    this.rootView = rootView;
    this.image = image;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WebPageBinding2 inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // The view is inflated unattached and added to root afterwards only on request, so bind
    // receives the new layout root; a request to attach needs a non-null root.
    final var view = inflater.inflate(2131558503, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static WebPageBinding2 bind(final View rootView) {
    // Each failed check leaves id at the value just assigned, and the shared throw below uses it;
    // if image is missing, the first ID is reported.
    var id = 2131362338;
    final ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = 2131362418;
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView != null) {
        id = 2131362713;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = 2131363140;
          final WebView webView = ViewBindings.findChildViewById(rootView, id);
          if (webView != null) {
            return new WebPageBinding2((RelativeLayout) rootView, image,
                scrollView, progressBar, webView);
          }
        }
      }
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
