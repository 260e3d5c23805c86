/*
 * Holds twelve typed child views of one layout under a RelativeLayout root, including a
 * DotsIndicator, a WrapContentViewPager and a WebView. inflate produces the tree and passes it to
 * bind, and bind can be called on its own for a tree that was inflated elsewhere. Each child is
 * looked up by ID in a fixed order, and the holder is constructed only when all twelve are
 * present; otherwise bind throws with the resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final DotsIndicator pageIndicator;

  /**
   * divider is typed only as View, so any view class at that ID satisfies the lookup; the other
   * fields carry narrower types and fail in bind if the layout holds a different class.
   */
  public final View divider;

  public final TextView headerText;

  public final RelativeLayout firstPanel;

  public final ProgressBar progressBar;

  public final RelativeLayout secondPanel;

  public final RelativeLayout thirdPanel;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final WrapContentViewPager viewPager;

  public final WebView webView;

  private OnboardingBinding(final RelativeLayout rootView,
      final DotsIndicator pageIndicator, final View divider,
      final TextView headerText, final RelativeLayout firstPanel,
      final ProgressBar progressBar, final RelativeLayout secondPanel,
      final RelativeLayout thirdPanel, final TextView firstLabel,
      final TextView secondLabel, final TextView thirdLabel,
      final WrapContentViewPager viewPager, final WebView webView) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.divider = divider;
    this.headerText = headerText;
    this.firstPanel = firstPanel;
    this.progressBar = progressBar;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // Passing false keeps inflate from returning root in place of the new view, so bind below
    // always inspects the inflated layout itself.
    final var view = inflater.inflate(2131558505, root, false);
    // Attaching after inflation needs root to be non-null when attachToRoot is true.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static OnboardingBinding bind(final View rootView) {
    // id is overwritten before every lookup and never after a success, so on failure it holds the
    // ID whose lookup returned null; with pageIndicator found and divider missing, for example,
    // the message names the second ID.
    var id = 2131362065;
    final DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
    if (pageIndicator != null) {
      id = 2131362076;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        id = 2131362329;
        final TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
          id = 2131362416;
          final RelativeLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
          if (firstPanel != null) {
            id = 2131362713;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
              id = 2131362907;
              // secondPanel and thirdPanel are fetched as RelativeLayout; a different view class
              // at these IDs throws ClassCastException at the assignment rather than reaching the
              // missing-view message.
              final RelativeLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
              if (secondPanel != null) {
                id = 2131362908;
                final RelativeLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
                if (thirdPanel != null) {
                  id = 2131363071;
                  final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                  if (firstLabel != null) {
                    id = 2131363076;
                    final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                    if (secondLabel != null) {
                      id = 2131363093;
                      final TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                      if (thirdLabel != null) {
                        id = 2131363114;
                        final WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                          id = 2131363140;
                          final WebView webView = ViewBindings.findChildViewById(rootView, id);
                          if (webView != null) {
                            // The root itself is cast to RelativeLayout only at this point, after
                            // all children are known to exist.
                            return new OnboardingBinding((RelativeLayout) rootView,
                                pageIndicator, divider,
                                headerText, firstPanel,
                                progressBar, secondPanel,
                                thirdPanel, firstLabel,
                                secondLabel, thirdLabel,
                                viewPager, webView);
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
    // Resolving the name for the message requires the ID to exist in rootView's resources;
    // otherwise this call throws before the intended exception.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
