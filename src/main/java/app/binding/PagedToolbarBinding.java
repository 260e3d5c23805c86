/*
 * Binds the paged_toolbar layout, resolving six child views by id in a fixed order and wrapping
 * them with the root RelativeLayout; the first missing id ends bind with a NullPointerException
 * naming it. Several fields take ids that carry other names. A change to the layout must therefore
 * keep each id on a view of the field's class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class PagedToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under id linear_container, so that id must sit on a RelativeLayout in this layout.
   */
  @NonNull
  public final RelativeLayout panel;

  /**
   * Filled from id page_container.
   */
  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from id row_one; the view under that id must be the app's Toolbar class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from id text17.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ViewPager2 pager;

  private PagedToolbarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout panel,
      @NonNull LinearLayout linearContainer, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView label, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.panel = panel;
    this.linearContainer = linearContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.label = label;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagedToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only supplies LayoutParams; attaching happens through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.paged_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagedToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.linear_container;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.page_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row_one;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.text17;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast last, after all six lookups have succeeded.
      return new PagedToolbarBinding((RelativeLayout) rootView, panel, linearContainer, progressBar,
          toolbar, label, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
