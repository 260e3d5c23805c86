/*
 * Binds the input_pair layout into typed fields. Inflate creates the tree, bind resolves nine
 * child ids in order and builds the binding, and any missing id stops bind with a
 * NullPointerException naming it. The root RelativeLayout is stored twice, as the private root
 * behind getRoot and as the public panel field, so both refer to one view object.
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

public final class InputPairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Filled from id til_text2, and secondLayout from til_text7, so field order does not follow the
   * id numbers.
   */
  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  /**
   * Same object as getRoot(), so changes made through panel apply to the root itself.
   */
  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  /**
   * text1 comes from id text16 and text2 from id text12.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private InputPairBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull RelativeLayout panel, @NonNull TextView label,
      @NonNull LinearLayout linearContainer, @NonNull RelativeLayout rowOne,
      @NonNull RelativeLayout rowTwo, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.panel = panel;
    this.label = label;
    this.linearContainer = linearContainer;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here; attaching is left to addView below, which
    // throws NullPointerException if asked to attach with a null parent.
    View root = inflater.inflate(R.layout.input_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.til_text2;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.til_text7;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The panel is the root view itself.
      RelativeLayout panel = (RelativeLayout) rootView;

      // The cast above runs before the remaining lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when views later in the order are missing.
      id = R.id.cctv_text1;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.row_one;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.text16;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text12;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // panel is passed as both the root and the panel arguments, which is why getRoot and the
      // panel field return the same view.
      return new InputPairBinding(panel, divider, firstLayout, secondLayout,
          panel, label, linearContainer, rowOne, rowTwo, text1, text2);
    }
    // Reached only through break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
