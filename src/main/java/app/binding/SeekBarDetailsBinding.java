/*
 * Gives typed, non-null access to four labels and a DynamicSeekBarView in the seek_bar_details
 * layout, whose root must be a RelativeLayout. The two inflate overloads inflate the layout
 * unattached, add it to the parent only on request, and pass the root to bind. bind looks each
 * child up by id in a fixed order. It then either builds the binding or throws with the name of
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.DynamicSeekBarView;

/**
 * Binding for the seek_bar_details layout: the converted-miles label, the confirm button, the
 * available and remaining miles and the amount seek bar, all required.
 */
public final class SeekBarDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label1;

  /**
   * Typed as plain View, unlike the other labels, so callers need a cast before they can use
   * TextView methods on it.
   */
  @NonNull
  public final View label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label6;

  @NonNull
  public final DynamicSeekBarView seekBar;

  private SeekBarDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView label1,
      @NonNull View label2, @NonNull TextView label3, @NonNull TextView label6,
      @NonNull DynamicSeekBarView seekBar) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label6 = label6;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.seek_bar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      View label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      // The seek bar is looked up last. If it and label1 are both missing, only label1's id
      // appears in the exception.
      id = R.id.seekBar;
      DynamicSeekBarView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, even when all five
      // children were found.
      return new SeekBarDetailsBinding((RelativeLayout) rootView, label1, label2, label3, label6,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
