/*
 * Binds a RelativeLayout-rooted page combining a WebView, the app's custom ProgressBar widget, an
 * ImageView, a caption TextView and an inner RelativeLayout. inflate builds the tree from a fixed
 * layout resource and passes it to bind. bind requires all five children, checks them in a fixed
 * order and throws naming the first missing id. The one-argument inflate is the detached case.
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

public final class WebPageBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView caption;

  @NonNull
  public final WebView webView;

  private WebPageBinding4(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout container,
      @NonNull TextView caption, @NonNull WebView webView) {
    this.rootView = rootView;
    this.image = image;
    this.progressBar = progressBar;
    this.container = container;
    this.caption = caption;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout parameters and no attaching.
   */
  @NonNull
  public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root only if asked, so true requires a non-null parent. bind
   * runs after attaching, so a missing child throws with the root already added.
   */
  @NonNull
  public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558446, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // An ImageView is expected under an id number that FormFieldsBinding2 binds as a TextView;
      // only this layout decides which type fits.
      id = 2131362329;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Here container is a child looked up by id, unlike ExpandableListFormBinding, where
      // container is the root itself.
      id = 2131362907;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363076;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131363126;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at the cast.
      return new WebPageBinding4((RelativeLayout) rootView, image, progressBar, container, caption,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
