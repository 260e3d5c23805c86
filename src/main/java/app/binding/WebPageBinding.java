/*
 * Gives typed access to eight required child views of a RelativeLayout-rooted layout: three image
 * views, one a RoundedImageView, a ScrollView, a content container, a progress bar, a text view
 * and a WebView. inflate builds the tree and delegates to bind, which can also wrap a root
 * inflated elsewhere. bind looks each ID up in a fixed order and constructs an instance only when
 * all eight are found, so every field is non-null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  private WebPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView topImage,
      @NonNull ImageView iconImage, @NonNull RoundedImageView roundedImage,
      @NonNull ScrollView scrollContainer, @NonNull RelativeLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.iconImage = iconImage;
    this.roundedImage = roundedImage;
    this.scrollContainer = scrollContainer;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while still taking layout params from the parent; only addView
    // attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558501, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the lookup.
    int id;
    missingId: {
      id = 2131362338;
      // 2131362338 is bound here as topImage, while other bindings give the same ID other field
      // names.
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131362346;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362353;
      // A child with this ID must be a RoundedImageView; any other ImageView would fail with a
      // ClassCastException on this assignment.
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = 2131362418;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131362454;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363071;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363140;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new WebPageBinding((RelativeLayout) rootView, topImage, iconImage, roundedImage,
          scrollContainer, contentLayout, progressBar, titleText, webView);
    }
    // id is the ID of the lookup that broke out; if the images are present but the ScrollView,
    // 2131362418, is not, the message names it and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
