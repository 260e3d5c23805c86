/*
 * Binds a `RelativeLayout`-rooted layout with a single required `FragmentContainerView`. `inflate`
 * inflates without attaching, optionally adds the result to the parent, then calls `bind`. `bind`
 * either returns the binding or throws naming the missing container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  private HomeContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a true `attachToParent` relies on the explicit `addView`
    // and therefore needs a non-null parent.
    View root = inflater.inflate(2131558525, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContainerBinding bind(@NonNull View rootView) {
    // Even with one lookup, the labeled block routes a null result past the return to the throw,
    // where `id` names the container.
    int id;
    missingId: {
      id = 2131362260;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a `RelativeLayout` or this cast throws.
      return new HomeContainerBinding((RelativeLayout) rootView, container);
    }
    // The message is "Missing required view with ID: " followed by the container's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
