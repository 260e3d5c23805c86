/*
 * Inflates or wraps the pager view, a LinearLayout root holding an image, two texts, a
 * WrapContentViewPager, a DotsIndicator and a WebView, and keeps final references to all six.
 * Either inflate overload builds the tree from R.layout.pager and delegates to bind. bind resolves
 * the children by their pager-prefixed IDs and constructs the binding only once every one is
 * found. The binding holds no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding for the pager layout (a card's images in the chat): the close image, the title, the
 * image pager with its dots, the description page and the details link, all required.
 */
public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView firstText;

  /**
   * Must be the app's WrapContentViewPager class; a view of another type under pagerViewPager
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final WrapContentViewPager viewPager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView secondText;

  private PagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView firstText, @NonNull WrapContentViewPager viewPager,
      @NonNull DotsIndicator dotsIndicator, @NonNull WebView webView,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.image = image;
    this.firstText = firstText;
    this.viewPager = viewPager;
    this.dotsIndicator = dotsIndicator;
    this.webView = webView;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout parameters and is not
   * attached.
   */
  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the root is attached by hand below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id tracks the lookup in progress, so a break leaves it holding the missing ID.
    missingId: {
      id = R.id.pagerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pagerFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pagerViewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.pagerDotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // If pagerWebView is missing, the image, first text, pager and dots already found are
      // discarded and the message names pagerWebView.
      id = R.id.pagerWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.pagerSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException.
      return new PagerBinding((LinearLayout) rootView, image, firstText, viewPager,
          dotsIndicator, webView, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
