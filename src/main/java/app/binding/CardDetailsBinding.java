package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.EditText;
import com.belbezo.guest.android.ui.widgets.Spinner;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.belbezo.guest.android.ui.widgets.YearMonthField;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a typed reference to every view of the layout it inflates or binds. bind either fills
 * every field or throws, so no field is ever null on a returned binding.
 */
public final class CardDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final CheckBox saveCardCheckBox;

  @NonNull
  public final EditText cvvInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final YearMonthField expiryField;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final EditText numberInput;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText postcodeInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CardDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout container, @NonNull Spinner countrySpinner,
      @NonNull CheckBox saveCardCheckBox, @NonNull EditText cvvInput, @NonNull EditText emailInput,
      @NonNull TextView errorText, @NonNull YearMonthField expiryField,
      @NonNull EditText firstNameInput,
      @NonNull EditText lastNameInput, @NonNull TextInputEditText nameInput,
      @NonNull NestedScrollView scrollView, @NonNull CheckBox rememberCheckBox,
      @NonNull EditText numberInput, @NonNull TextInputLayout numberLayout,
      @NonNull EditText phoneInput, @NonNull EditText postcodeInput, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.countrySpinner = countrySpinner;
    this.saveCardCheckBox = saveCardCheckBox;
    this.cvvInput = cvvInput;
    this.emailInput = emailInput;
    this.errorText = errorText;
    this.expiryField = expiryField;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.nameInput = nameInput;
    this.scrollView = scrollView;
    this.rememberCheckBox = rememberCheckBox;
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.phoneInput = phoneInput;
    this.postcodeInput = postcodeInput;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params that suit it.
    // Attaching is left to the next step so it happens at most once.
    View root = inflater.inflate(2131558542, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // any view is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CardDetailsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that was not found. Reaching the return means every view was found.
    missingId: {
      // IDs are looked up in ascending order. Reordering the lookups changes only which view is
      // named when several are missing.
      id = 2131361994;
      // The result is cast to the declared type on assignment. A view of another class under this
      // ID throws ClassCastException instead of taking the missing-view path.
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = 2131362041;
      CheckBox saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      id = 2131362045;
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = 2131362165;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131362196;
      EditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = 2131362197;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = 2131362198;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131362202;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = 2131362204;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = 2131362206;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = 2131362216;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131362219;
      EditText postcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postcodeInput == null) {
        break missingId;
      }

      id = 2131362423;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131362764;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362823;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362923;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131363038;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363092;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363108;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363143;
      YearMonthField expiryField = ViewBindings.findChildViewById(rootView, id);
      if (expiryField == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // RelativeLayout throws ClassCastException here.
      return new CardDetailsBinding((RelativeLayout) rootView, addressContainer, buttonContainer,
          container, countrySpinner, saveCardCheckBox, cvvInput, emailInput, errorText, expiryField,
          firstNameInput, lastNameInput, nameInput, scrollView, rememberCheckBox, numberInput,
          numberLayout, phoneInput, postcodeInput, toolbar, subtitleText, titleText);
    }
    // getResourceName needs id to be known to the root's Resources. Otherwise it throws
    // Resources.NotFoundException in place of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, so a layout that drops one of these IDs fails at bind
    // time rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
