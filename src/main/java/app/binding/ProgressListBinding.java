/*
 * Binds a RelativeLayout-rooted list screen with four required children: a linear content area, a
 * custom progress bar, a RecyclerView and a custom toolbar. inflate creates the tree from its
 * layout resource and delegates to bind, which resolves the children by id in order. bind returns
 * the populated binding or throws naming the first missing id. ProgressListScreenBinding uses the
 * same four ids and types but inflates a different layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class ProgressListBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way out, returning the root already cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  private ProgressListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView list, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build the root's layout params; attachToRoot is
    // false so the explicit addView below controls attachment.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control jumps to the throw after this block, and id still holds the id
    // being looked up.
    missingId: {
      id = 2131362418;
      // The declared type drives the generic lookup's cast, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new ProgressListBinding((RelativeLayout) rootView, content, progressBar, list,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
