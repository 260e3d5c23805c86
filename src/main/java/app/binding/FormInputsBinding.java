/*
 * Gives typed access to the views of the form_inputs layout. Inflate builds the view tree and
 * hands its root to bind, which looks up thirty required child views by id and passes them, with
 * the root, to the private constructor. A binding never changes once built: every public field is
 * final, and getRoot returns the RelativeLayout that was bound. If any required id is absent, bind
 * stops at the first one and throws a NullPointerException naming it, so a partly filled binding
 * is never returned. The two inflate overloads differ only in whether a parent supplies layout
 * parameters and receives the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.belbezo.guest.android.ui.widgets.CustomAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the root plus one final reference per required view; instances come only from bind,
 * because the constructor is private.
 */
public final class FormInputsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, and typed as RelativeLayout because bind casts the
   * root to that class before building the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final AutoCompleteTextView autoComplete;

  @NonNull
  public final CustomAutoCompleteTextView customAutoComplete;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final ScrollView scrollTop;

  @NonNull
  public final ScrollView scrollBottom;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputLayout fifthLayout;

  @NonNull
  public final TextInputLayout sixthLayout;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  /**
   * Stores each view as given, with no checks of its own; bind has already rejected every null, so
   * the non-null annotations hold for every instance.
   */
  private FormInputsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText firstInput, @NonNull CheckBox checkBox, @NonNull View divider,
      @NonNull TextInputLayout firstLayout, @NonNull AutoCompleteTextView autoComplete,
      @NonNull CustomAutoCompleteTextView customAutoComplete,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputEditText fourthInput, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout,
      @NonNull TextView label, @NonNull LinearLayout linearContainer,
      @NonNull RelativeLayout panel, @NonNull ScrollView scrollTop, @NonNull ScrollView scrollBottom,
      @NonNull ImageView icon, @NonNull TextInputLayout fifthLayout,
      @NonNull TextInputLayout sixthLayout, @NonNull RelativeLayout rowOne,
      @NonNull RelativeLayout rowTwo, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.checkBox = checkBox;
    this.divider = divider;
    this.firstLayout = firstLayout;
    this.autoComplete = autoComplete;
    this.customAutoComplete = customAutoComplete;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.label = label;
    this.linearContainer = linearContainer;
    this.panel = panel;
    this.scrollTop = scrollTop;
    this.scrollBottom = scrollBottom;
    this.icon = icon;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
  }

  /**
   * Returns the same root instance bind received, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout_ attributes on the root have no parent to
   * build LayoutParams from, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FormInputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // LayoutParams for the root; attaching is then done by addView below, and only when asked.
    View root = inflater.inflate(R.layout.form_inputs, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException at addView, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the root is already added to
    // the parent.
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order and leaves the labeled block through break at
   * the first null; reaching the end of the block means all were found and the binding is
   * returned, so the code after the block runs only on failure.
   */
  @NonNull
  public static FormInputsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.et_text1;
      // findChildViewById is generic, so its result is cast to the declared variable type; a view
      // of another class under this id fails here with ClassCastException rather than being
      // reported as missing.
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        // Order decides which id is reported: if both et_text1 and divider are missing, only
        // et_text1 is named, because the block is left here before divider is looked up.
        break missingId;
      }

      id = R.id.ch_text1;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so a view of any class under id divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.til_text1;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.atv_text1;
      AutoCompleteTextView autoComplete = ViewBindings.findChildViewById(rootView, id);
      if (autoComplete == null) {
        break missingId;
      }

      id = R.id.catv_text1;
      CustomAutoCompleteTextView customAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (customAutoComplete == null) {
        break missingId;
      }

      id = R.id.et_text2;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.et_text3;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.et_text4;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.til_text2;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.til_text3;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.til_text4;
      TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.cctv_text1;
      // The label field is filled from id cctv_text1, so the view under that id must be a TextView
      // or a subclass.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollView scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.scroll_bottom;
      ScrollView scrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottom == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.til_text5;
      TextInputLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.til_text6;
      TextInputLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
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

      id = R.id.text5;
      // From here the field number trails the id number by four: text1 takes id text5, and so on
      // up to text8, which takes id text12.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text10;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text11;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text12;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a root of another
      // class throws ClassCastException instead of the missing-view error, and only when no child
      // is missing.
      return new FormInputsBinding((RelativeLayout) rootView, firstInput, checkBox, divider,
          firstLayout, autoComplete, customAutoComplete, secondInput, thirdInput, fourthInput,
          secondLayout, thirdLayout, fourthLayout, label, linearContainer, panel, scrollTop,
          scrollBottom, icon, fifthLayout, sixthLayout, rowOne, rowTwo, text1, text2, text3, text4,
          text5, text6, text7, text8);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as a NullPointerException, so callers that want to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
