/*
 * Holds typed, non-null references to the four children of the search layout and its LinearLayout
 * root, so callers do not repeat id lookups. Both inflate overloads inflate R.layout.search
 * without attaching it, add it to the parent only on request, and pass the root to bind. bind
 * either builds the binding through the private constructor or throws, so any instance it returns
 * has every view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;

/**
 * Binding for the search layout (the chat assistant): the message list, the loading indicator,
 * the input and the send icon, all required.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar listContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar listContainer, @NonNull EditText searchInput, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.searchInput = searchInput;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have no parent to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is the layout's
    // own root and not the parent. The parent is still passed so the root's layout params are
    // built for it. A true attachToParent with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.searchRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchListContainer;
      ProgressBar listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.searchInputText;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchSendIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new SearchBinding((LinearLayout) rootView, recyclerView, listContainer, searchInput,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
