/*
 * Inflates or wraps the change-password form view tree and holds direct references to its toolbar,
 * form container, three input layouts and six text labels. Callers either use inflate, which
 * builds the view from R.layout.form and hands it to bind, or call bind on a view they already
 * have. bind resolves every child by ID in a fixed order and constructs the binding only once all
 * are found; otherwise it throws before any instance exists. An instance holds no state beyond
 * these final view references.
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
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the form layout of the change-password screen: the toolbar, the three password
 * fields, the five rule labels and the save label (fifthLabel), in a LinearLayout form container.
 */
public final class FormBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to RelativeLayout, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextInputLayout etCurrentPassword;

  @NonNull
  public final TextInputLayout etNewPassword;

  @NonNull
  public final TextInputLayout etConfirmPassword;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  /**
   * Private so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FormBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout formContainer, @NonNull TextInputLayout etCurrentPassword,
      @NonNull TextInputLayout etNewPassword, @NonNull TextInputLayout etConfirmPassword,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.formContainer = formContainer;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to the inflater even when not attaching, so the root gets layout parameters
   * generated for that parent; attaching is done by hand afterwards. With attachToParent true and
   * a null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup just tried, so after a break it names the child that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, while success
    // leaves through the return at its end. If several children are missing, the first in this
    // order (toolbar first, sixthLabel last) is the one reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      TextInputLayout etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputLayout etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputLayout etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FormBinding((RelativeLayout) rootView, toolbar, formContainer, etCurrentPassword,
          etNewPassword, etConfirmPassword, firstLabel, secondLabel, thirdLabel, fourthLabel,
          fifthLabel, sixthLabel);
    }
    // Turns the numeric ID into its resource name for the message, so a missing secondLabel is
    // reported by the name of R.id.secondLabel rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
