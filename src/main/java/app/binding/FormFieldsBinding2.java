/*
 * Gives typed access to sixteen required children of a form layout whose root is a RelativeLayout:
 * four TextInputLayouts, seven labels, two section containers, a footer, a title and a divider.
 * inflate builds the tree from a fixed layout resource and hands it to bind, which finds each
 * child by id in ascending id order and throws naming the first one absent. The one-argument
 * inflate is the detached case of the three-argument one. Fields are final and set only in the
 * private constructor.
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

import com.google.android.material.textfield.TextInputLayout;

public final class FormFieldsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  @NonNull
  public final TextInputLayout thirdInput;

  @NonNull
  public final TextInputLayout fourthInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionTwo;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  private FormFieldsBinding2(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextInputLayout firstInput, @NonNull TextInputLayout secondInput,
      @NonNull TextInputLayout thirdInput, @NonNull TextInputLayout fourthInput,
      @NonNull TextView titleText, @NonNull LinearLayout footer,
      @NonNull RelativeLayout sectionOne, @NonNull RelativeLayout sectionTwo, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.titleText = titleText;
    this.footer = footer;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built with no parent layout parameters and
   * is not attached anywhere.
   */
  @NonNull
  public static FormFieldsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards, so a non-null parent only lends layout
   * parameters. attachToParent true needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static FormFieldsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558444, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldsBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that, on a break, it names the view not found; with several
    // missing, the earliest in this sequence is reported.
    missingId: {
      id = 2131362076;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362123;
      TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131362200;
      TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131362203;
      TextInputLayout thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = 2131362214;
      TextInputLayout fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = 2131362329;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same id number is bound as a LinearLayout header in ProgressListToolbarBinding and as
      // a RelativeLayout in SearchListBinding2, so only this layout decides which type fits.
      // Another type throws ClassCastException at the assignment.
      id = 2131362418;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Its id number is looked up as a Toolbar in ProgressListToolbarBinding and
      // WebViewToolbarBinding, and as a RelativeLayout in WebPageBinding4; each binding checks the
      // type only against its own layout.
      id = 2131362907;
      RelativeLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = 2131362908;
      RelativeLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = 2131362987;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362997;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131363027;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131363061;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131363064;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131363076;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131363090;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast throws ClassCastException if
      // the given view is not a RelativeLayout.
      return new FormFieldsBinding2((RelativeLayout) rootView, divider, firstInput, secondInput,
          thirdInput, fourthInput, titleText, footer, sectionOne, sectionTwo, label1, label2,
          label3, label4, label5, label6, label7);
    }
    // Reached only through a break, with id holding the missing view; its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
