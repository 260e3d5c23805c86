/*
 * Binds a `RelativeLayout`-rooted layout whose only required children are seven `TextView`s.
 * `inflate` creates the tree from a layout resource, optionally adds it to a parent, then calls
 * `bind`. `bind` looks each child up in turn, builds the binding when all seven exist, and
 * otherwise throws with the first missing view's resource name.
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

public final class DetailValuesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLabelFive;

  @NonNull
  public final TextView tvLabelFour;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelSeven;

  @NonNull
  public final TextView tvLabelSix;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  /**
   * Private, so `bind` is the only route to an instance and every field is non-null once built.
   */
  private DetailValuesBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLabelFive,
      @NonNull TextView tvLabelFour, @NonNull TextView tvLabelOne, @NonNull TextView tvLabelSeven,
      @NonNull TextView tvLabelSix, @NonNull TextView tvLabelThree, @NonNull TextView tvLabelTwo) {
    this.rootView = rootView;
    this.tvLabelFive = tvLabelFive;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelSeven = tvLabelSeven;
    this.tvLabelSix = tvLabelSix;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout params. Attaching is done by
    // the explicit `addView`, which needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(2131558580, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailValuesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups follow the fields' alphabetical order (Five, Four, One, Seven, Six, Three, Two),
      // not numeric label order, and that sequence decides which missing view is reported first.
      id = 2131362925;
      TextView tvLabelFive = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFive == null) {
        break missingId;
      }

      id = 2131362978;
      TextView tvLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFour == null) {
        break missingId;
      }

      id = 2131363023;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = 2131363030;
      TextView tvLabelSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSeven == null) {
        break missingId;
      }

      id = 2131363063;
      TextView tvLabelSix = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSix == null) {
        break missingId;
      }

      id = 2131363071;
      TextView tvLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelThree == null) {
        break missingId;
      }

      id = 2131363079;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      // All seven children are `TextView`s, so the compiler cannot catch arguments passed in the
      // wrong position; order must match the constructor exactly.
      return new DetailValuesBinding((RelativeLayout) rootView, tvLabelFive, tvLabelFour,
          tvLabelOne, tvLabelSeven, tvLabelSix, tvLabelThree, tvLabelTwo);
    }
    // `id` still holds the value of the lookup that returned null. For example, a missing
    // `tvLabelSix` yields "Missing required view with ID: " plus its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
