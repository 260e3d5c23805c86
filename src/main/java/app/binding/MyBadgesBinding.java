/*
 * Inflates or wraps the my_badges view and holds final references to its RecyclerView and the text
 * view beside it. bind looks up badgesRecycler and then emptyView under the root, and throws,
 * naming the first missing ID, if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;

/**
 * Binding for the my_badges layout: the badge grid and its empty view.
 */
public final class MyBadgesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView badgesRecycler;

  @NonNull
  public final TextView emptyView;

  private MyBadgesBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView badgesRecycler,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.badgesRecycler = badgesRecycler;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout parameters; attaching with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.my_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBadgesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgesRecycler;
      RecyclerView badgesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (badgesRecycler == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new MyBadgesBinding((RelativeLayout) rootView, badgesRecycler, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
