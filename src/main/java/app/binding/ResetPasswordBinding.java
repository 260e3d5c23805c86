/*
 * Inflates or wraps the reset_password view and holds final references to a submit view, four
 * TextInputLayout fields and five rule text views. Either inflate overload builds the tree from
 * R.layout.reset_password and passes it to bind, which resolves the ten children and returns a
 * binding only if all exist. Lookups follow the alphabetical order of the ID names rather than the
 * layout's meaning, so that order alone decides which missing view is named when several are
 * absent.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the reset_password layout: the four input layouts, the five password rule labels
 * and the submit button, all required.
 */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under bt_forgot is accepted and callers get only View
   * methods.
   */
  @NonNull
  public final View btForgot;

  @NonNull
  public final TextInputLayout dfBirthDay;

  /**
   * FormBinding also looks up the ID et_confirm_password; each binding searches only under its own
   * root.
   */
  @NonNull
  public final TextInputLayout etConfirmPassword;

  @NonNull
  public final TextInputLayout etEygNumber;

  @NonNull
  public final TextInputLayout etPassword;

  @NonNull
  public final TextView tvLowercase;

  @NonNull
  public final TextView tvMinLength;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSpecialChar;

  @NonNull
  public final TextView tvUppercase;

  private ResetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull View btForgot,
      @NonNull TextInputLayout dfBirthDay, @NonNull TextInputLayout etConfirmPassword,
      @NonNull TextInputLayout etEygNumber, @NonNull TextInputLayout etPassword,
      @NonNull TextView tvLowercase, @NonNull TextView tvMinLength, @NonNull TextView tvNumber,
      @NonNull TextView tvSpecialChar, @NonNull TextView tvUppercase) {
    this.rootView = rootView;
    this.btForgot = btForgot;
    this.dfBirthDay = dfBirthDay;
    this.etConfirmPassword = etConfirmPassword;
    this.etEygNumber = etEygNumber;
    this.etPassword = etPassword;
    this.tvLowercase = tvLowercase;
    this.tvMinLength = tvMinLength;
    this.tvNumber = tvNumber;
    this.tvSpecialChar = tvSpecialChar;
    this.tvUppercase = tvUppercase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without parent
   * layout parameters.
   */
  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps it
    // from attaching; the addView below does that step and throws NullPointerException when parent
    // is null.
    View root = inflater.inflate(R.layout.reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // On a break, id still holds the ID that failed, which the code after the block turns into a
    // name.
    missingId: {
      id = R.id.bt_forgot;
      View btForgot = ViewBindings.findChildViewById(rootView, id);
      if (btForgot == null) {
        break missingId;
      }

      id = R.id.df_birth_day;
      TextInputLayout dfBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (dfBirthDay == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputLayout etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_eyg_number;
      TextInputLayout etEygNumber = ViewBindings.findChildViewById(rootView, id);
      if (etEygNumber == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputLayout etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The five rule labels are looked up after the inputs, so a missing input is reported before
      // any missing label.
      id = R.id.tv_lowercase;
      TextView tvLowercase = ViewBindings.findChildViewById(rootView, id);
      if (tvLowercase == null) {
        break missingId;
      }

      id = R.id.tv_min_length;
      TextView tvMinLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLength == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_special_char;
      TextView tvSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialChar == null) {
        break missingId;
      }

      id = R.id.tv_uppercase;
      TextView tvUppercase = ViewBindings.findChildViewById(rootView, id);
      if (tvUppercase == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast then requires a RelativeLayout root
      // or throws ClassCastException.
      return new ResetPasswordBinding((RelativeLayout) rootView, btForgot, dfBirthDay,
          etConfirmPassword, etEygNumber, etPassword, tvLowercase, tvMinLength, tvNumber,
          tvSpecialChar, tvUppercase);
    }
    // With df_birth_day and tv_number both missing, the message names df_birth_day, the second ID
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
