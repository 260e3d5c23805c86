/*
 * Binds a RelativeLayout-rooted form row with a TextInputLayout, an ImageView, two LinearLayout
 * panels, the app's custom Spinner widget and two labels. inflate builds the tree from a fixed
 * layout resource and passes it to bind. bind finds the seven children by id in a fixed order and
 * throws naming the first missing one. The private constructor only stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.Spinner;
import com.google.android.material.textfield.TextInputLayout;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  private SpinnerFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull ImageView icon,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull Spinner spinner,
      @NonNull TextView labelOne, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.icon = icon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.spinner = spinner;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates detached and attaches afterwards, so parent only lends layout parameters;
   * attachToParent true requires a non-null parent for addView.
   */
  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558586, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id on the view not found; if both labels are
    // missing, only labelOne's id is reported.
    missingId: {
      id = 2131362221;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362338;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362413;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      // The same id number is bound as a RelativeLayout in SearchListBinding2; here it must be a
      // LinearLayout, or the assignment throws ClassCastException.
      id = 2131362418;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131362825;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131362935;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362936;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new SpinnerFormBinding((RelativeLayout) rootView, inputLayout, icon, leftPanel,
          rightPanel, spinner, labelOne, labelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
