/*
 * Wraps the fragment_container4 layout, whose root is the only bound view, so bind needs no child
 * lookups and only checks and casts the given root. The one-argument inflate creates the view
 * detached, with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.belbezo.guest.android.R;

/**
 * Binding for the fragment_container4 layout, whose root is the FragmentContainerView nav_view.
 * It exposes only the root.
 */
public final class FragmentContainerBinding4 implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private FragmentContainerBinding4(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout parameters and is
   * not attached.
   */
  @NonNull
  public static FragmentContainerBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding4 bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here
    // explicitly; a non-null root of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentContainerBinding4((FragmentContainerView) rootView);
  }
}
