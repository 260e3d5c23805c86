/*
 * Binds a RelativeLayout-rooted search screen with a platform SearchView, an image view and a
 * RecyclerView, all required. inflate creates the tree and delegates to bind, which finds each
 * child by id in that order. It returns the binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the platform android.widget.SearchView, so the view under this id must be that class,
   * not the AndroidX appcompat SearchView, or the lookup's cast fails.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  private SearchListBinding(@NonNull RelativeLayout rootView, @NonNull SearchView searchView,
      @NonNull ImageView icon, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is left to the explicit addView
    // below.
    View root = inflater.inflate(2131558507, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's id, which the code after the
    // block reports by name.
    missingId: {
      id = 2131362217;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = 2131362338;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SearchListBinding((RelativeLayout) rootView, searchView, icon, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
