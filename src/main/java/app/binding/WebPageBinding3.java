/*
 * Binds a RelativeLayout-rooted web page screen with an image, an inner relative layout, a custom
 * progress bar, a title text view and a WebView, all required. inflate builds the tree and
 * delegates to bind. bind looks up each child by id in declaration order and returns the binding,
 * or throws naming the first id it could not find. Unlike RoundedImageBinding, the container here
 * is a child found by id rather than the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class WebPageBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * A separate child found by its own id, not the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * A platform WebView; the view under this id must be that class, or the generic lookup's cast
   * throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private WebPageBinding3(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.progressBar = progressBar;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; addView
    // below performs attachment if requested.
    View root = inflater.inflate(2131558506, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding3 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here while id still holds the searched id, so the exception below names
    // the first absent view in lookup order.
    missingId: {
      id = 2131362338;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362416;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363071;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363140;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a different root class throws
      // ClassCastException rather than the missing-view exception.
      return new WebPageBinding3((RelativeLayout) rootView, image, container, progressBar, title,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
