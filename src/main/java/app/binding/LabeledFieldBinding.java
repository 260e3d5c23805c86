/*
 * Binds the labeled_field layout. bind finds a TextInputLayout, a LinearLayout and a TextView by
 * id, in that order, wraps them with the root RelativeLayout, and throws a NullPointerException
 * naming the first absent id. Only the three-argument inflate exists, and it calls bind after any
 * attaching.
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

import com.belbezo.guest.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LabeledFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout layout;

  /**
   * Named container here but looked up under id linear_container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  private LabeledFieldBinding(@NonNull RelativeLayout rootView, @NonNull TextInputLayout layout,
      @NonNull LinearLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.layout = layout;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView below does it only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.labeled_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledFieldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.layout;
      TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only once all three views are found, so a missing view is reported ahead
      // of a wrong root class.
      return new LabeledFieldBinding((RelativeLayout) rootView, layout, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
