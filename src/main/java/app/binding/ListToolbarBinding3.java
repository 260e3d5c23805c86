/*
 * Binds a RelativeLayout-rooted layout that holds a LinearLayout content area, a RecyclerView and
 * a Toolbar. inflate creates the tree and delegates to bind, which looks up the three children in
 * order and throws on the first missing one, so a returned instance has all three set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class ListToolbarBinding3 implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  private ListToolbarBinding3(final RelativeLayout rootView,
      final LinearLayout contentLayout, final RecyclerView recyclerView,
      final Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListToolbarBinding3 inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // attachToRoot is passed as false here so that bind gets the new layout's root; when attaching
    // is requested, the view is added to root afterwards, which needs root to be non-null.
    final var view = inflater.inflate(2131558557, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static ListToolbarBinding3 bind(final View rootView) {
    // If contentLayout is absent, id still holds this first value when control reaches the throw.
    var id = 2131362418;
    final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout != null) {
      id = 2131362722;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = 2131362907;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          return new ListToolbarBinding3((RelativeLayout) rootView, contentLayout,
              recyclerView, toolbar);
        }
      }
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
