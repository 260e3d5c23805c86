/*
 * Wraps an inflated layout under a RelativeLayout root and exposes twelve typed children: two
 * RoundedImageViews, a ScrollView, two FrameLayouts, a RecyclerView, a ProgressBar, a Toolbar and
 * four TextViews. inflate creates the tree and then calls bind. bind walks the children in a fixed
 * order, stops at the first one that cannot be found and throws with its resource name; otherwise
 * it returns a holder whose fields are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final RoundedImageView firstImage;

  public final RoundedImageView secondImage;

  /**
   * Typed as ScrollView; bind fetches this view by ID and casts it, so the layout must place a
   * ScrollView at that ID or binding fails with ClassCastException.
   */
  public final ScrollView scrollView;

  public final FrameLayout firstFrame;

  public final FrameLayout secondFrame;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  /**
   * Only bind calls this constructor, and only with views that passed their null checks; the long
   * run of same-typed parameters means the order must track the call in bind exactly.
   */
  private ProfileBinding(final RelativeLayout rootView,
      final TextView titleText, final RoundedImageView firstImage,
      final RoundedImageView secondImage, final ScrollView scrollView,
      final FrameLayout firstFrame, final FrameLayout secondFrame,
      final ProgressBar progressBar, final RecyclerView recyclerView,
      final Toolbar toolbar, final TextView firstLabel,
      final TextView secondLabel, final TextView thirdLabel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.scrollView = scrollView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProfileBinding inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // root is used only for layout parameters during inflation; returning the inflated view rather
    // than the parent is what lets bind treat it as the RelativeLayout root.
    final var view = inflater.inflate(2131558559, root, false);
    // root must not be null when attachToRoot is true, since addView is called on it.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static ProfileBinding bind(final View rootView) {
    // The ID of each lookup is written to id before the call, so the throw at the end reports
    // whichever lookup failed first; for instance, a layout lacking only thirdLabel passes eleven
    // checks and reports the last ID.
    var id = 2131361808;
    final TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = 2131362375;
      final RoundedImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage != null) {
        id = 2131362387;
        final RoundedImageView secondImage = ViewBindings.findChildViewById(rootView, id);
        if (secondImage != null) {
          id = 2131362418;
          final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView != null) {
            id = 2131362480;
            final FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame != null) {
              id = 2131362512;
              final FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
              if (secondFrame != null) {
                id = 2131362713;
                final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                  id = 2131362722;
                  final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                  if (recyclerView != null) {
                    id = 2131362907;
                    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                      id = 2131363035;
                      final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                      if (firstLabel != null) {
                        id = 2131363036;
                        final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                        if (secondLabel != null) {
                          id = 2131363100;
                          final TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                          if (thirdLabel != null) {
                            // The cast of rootView happens only after all twelve children are
                            // found, so a root of the wrong type surfaces as ClassCastException,
                            // not as a missing-view error.
                            return new ProfileBinding((RelativeLayout) rootView,
                                titleText, firstImage,
                                secondImage, scrollView,
                                firstFrame, secondFrame,
                                progressBar, recyclerView,
                                toolbar, firstLabel, secondLabel,
                                thirdLabel);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    final var missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never see a partly filled
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
