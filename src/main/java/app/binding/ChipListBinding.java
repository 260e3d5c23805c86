/*
 * Holds typed references to the nine named child views of one inflated layout whose root is a
 * RelativeLayout. Callers either call inflate, which builds the view tree and then hands it to
 * bind, or call bind directly on a view tree that already exists. bind looks up each child by
 * resource ID in a fixed order and constructs the holder only once every lookup has returned a
 * view, so no public field is null after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.google.android.material.chip.ChipGroup;

public final class ChipListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to RelativeLayout, so a
   * root of another type fails there with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final ChipGroup chipGroup;

  public final LinearLayout firstContainer;

  public final NestedScrollView scrollView;

  public final TextView firstLabel;

  public final LinearLayout secondContainer;

  public final TextView secondLabel;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  private ChipListBinding(final RelativeLayout rootView,
      final TextView titleText, final ChipGroup chipGroup,
      final LinearLayout firstContainer, final NestedScrollView scrollView,
      final TextView firstLabel, final LinearLayout secondContainer,
      final TextView secondLabel, final ProgressBar progressBar,
      final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.chipGroup = chipGroup;
    this.firstContainer = firstContainer;
    this.scrollView = scrollView;
    this.firstLabel = firstLabel;
    this.secondContainer = secondContainer;
    this.secondLabel = secondLabel;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChipListBinding inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // Inflating against root while passing false for attachment lets the parent supply layout
    // parameters without adding the view yet; the view is added below only when attachToRoot is
    // set, and that path requires a non-null root.
    final var view = inflater.inflate(2131558560, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static ChipListBinding bind(final View rootView) {
    // id always holds the ID of the lookup currently being tried, so when a nested check fails,
    // control falls to the throw below with id naming the first missing view; each lookup's result
    // is cast to its declared type, so a view of the wrong class throws ClassCastException rather
    // than reaching the throw.
    var id = 2131362005;
    final TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = 2131362052;
      final ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup != null) {
        id = 2131362418;
        final LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
        if (firstContainer != null) {
          id = 2131362618;
          final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView != null) {
            id = 2131362626;
            final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel != null) {
              id = 2131362627;
              final LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
              if (secondContainer != null) {
                id = 2131362628;
                final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                if (secondLabel != null) {
                  id = 2131362713;
                  final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                  if (progressBar != null) {
                    id = 2131362722;
                    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                      return new ChipListBinding((RelativeLayout) rootView, titleText,
                          chipGroup, firstContainer,
                          scrollView, firstLabel,
                          secondContainer, secondLabel,
                          progressBar, recyclerView);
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
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
