/*
 * Wraps the chip_filter view tree. inflate inflates detached, attaches when asked and calls bind.
 * bind finds the close button, the chip group and the apply button in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for the chip_filter layout of the holiday-preference dialog: a close button, the chip
 * group the dialog fills, and the apply button.
 */
public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Button applyButton;

  /**
   * Private; instances come only from bind.
   */
  private ChipFilterBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull ChipGroup chipGroup, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.chipGroup = chipGroup;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the missing child.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new ChipFilterBinding((LinearLayout) rootView, closeButton, chipGroup, applyButton);
    }
    // getResourceName turns the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
