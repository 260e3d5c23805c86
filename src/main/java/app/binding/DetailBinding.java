/*
 * Wraps the detail view tree in typed fields for the offer screen. inflate inflates detached,
 * attaches when asked and delegates to bind. bind resolves twelve required children in field order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;

/**
 * Binding for the detail layout of the offer detail screen: the map container (the map fragment
 * itself is looked up by id), the offer image, title, favourite toggle and description, the
 * action buttons with the overlay behind them, and the progress bar.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so if it is missing, bind reports it before any other child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstImage;

  /**
   * Required like the others: a layout without a WebView under webView makes bind throw.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * secondImage through fifthImage are typed TextView, so the layout must hold TextViews or
   * subclasses under those ids; another view class there throws ClassCastException on assignment.
   */
  @NonNull
  public final TextView secondImage;

  @NonNull
  public final TextView thirdImage;

  @NonNull
  public final TextView fourthImage;

  @NonNull
  public final TextView fifthImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; bind is the only caller, and only after all twelve children are found.
   */
  private DetailBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull FrameLayout topContainer, @NonNull ImageView avatar, @NonNull TextView titleText,
      @NonNull ImageView firstImage, @NonNull WebView webView, @NonNull FrameLayout bottomContainer,
      @NonNull TextView secondImage, @NonNull TextView thirdImage, @NonNull TextView fourthImage,
      @NonNull TextView fifthImage, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topContainer = topContainer;
    this.avatar = avatar;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.webView = webView;
    this.bottomContainer = bottomContainer;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only gives layout params; the addView below attaches when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id naming that child; only the full set returns inside the
    // block.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.secondImage;
      TextView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      TextView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourthImage;
      TextView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      TextView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows only when every child is present.
      return new DetailBinding((RelativeLayout) rootView, scrollView, topContainer, avatar,
          titleText, firstImage, webView, bottomContainer, secondImage, thirdImage, fourthImage,
          fifthImage, progressBar);
    }
    // The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
