/*
 * Gives typed access to the views of one inflated layout whose root is a RelativeLayout. inflate
 * builds the tree from a layout resource, optionally adds it to a parent, and passes it to bind;
 * bind can also be called on its own for a tree that is already inflated. bind finds twenty-one
 * required descendants by ID in a fixed order and passes them, with the cast root, to the private
 * constructor, which stores each one in a public final field. If a descendant is missing, the
 * lookup stops and ends in an exception naming that ID, so a returned binding never holds an
 * absent view.
 */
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
 * Only bind creates instances, because the constructor is private. All references are set at
 * construction, so a binding stays tied to the one view tree it was built from.
 */
public final class CardDetailsBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBillingAddress;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final Spinner spCountry;

  @NonNull
  public final CheckBox cbBillingAddress;

  @NonNull
  public final EditText etCVVNumber;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final YearMonthField ymfExpireDate;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final EditText etStreet;

  /**
   * This field is declared as a TextInputLayout, unlike the EditText fields beside it, so text
   * access goes through the TextInputLayout API rather than through EditText methods on this
   * field.
   */
  @NonNull
  public final TextInputLayout etCardNumber;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etPostalCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvViewCountries;

  /**
   * Arguments are matched by position, and seven of them have the same EditText type. If bind
   * swaps two EditText arguments, the code still compiles but stores each view under the other's
   * field name.
   */
  private CardDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBillingAddress, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout llContainer, @NonNull Spinner spCountry,
      @NonNull CheckBox cbBillingAddress, @NonNull EditText etCVVNumber, @NonNull EditText etEmail,
      @NonNull TextView tvPrivacyPolicy, @NonNull YearMonthField ymfExpireDate,
      @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull TextInputEditText nameInput,
      @NonNull NestedScrollView scrollView, @NonNull CheckBox cbTerms,
      @NonNull EditText etStreet, @NonNull TextInputLayout etCardNumber,
      @NonNull EditText etCity, @NonNull EditText etPostalCode, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubmit, @NonNull TextView tvViewCountries) {
    this.rootView = rootView;
    this.llBillingAddress = llBillingAddress;
    this.buttonContainer = buttonContainer;
    this.llContainer = llContainer;
    this.spCountry = spCountry;
    this.cbBillingAddress = cbBillingAddress;
    this.etCVVNumber = etCVVNumber;
    this.etEmail = etEmail;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.ymfExpireDate = ymfExpireDate;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.nameInput = nameInput;
    this.scrollView = scrollView;
    this.cbTerms = cbTerms;
    this.etStreet = etStreet;
    this.etCardNumber = etCardNumber;
    this.etCity = etCity;
    this.etPostalCode = etPostalCode;
    this.toolbar = toolbar;
    this.tvSubmit = tvSubmit;
    this.tvViewCountries = tvViewCountries;
  }

  /**
   * Narrows the return type from View to RelativeLayout, so callers can use RelativeLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the layout's own root while a
   * non-null parent still supplies its layout params; attaching is then done by addView. With
   * attachToParent true the parent must be non-null, or addView throws.
   */
  @NonNull
  public static CardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception comes after the tree has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CardDetailsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding exactly
    // the ID that failed. For example, if the second lookup (cbBillingAddress) returns null, id
    // still holds that ID and no later lookup runs.
    missingId: {
      id = 2131361994;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the ID. A match of the wrong type fails with ClassCastException at this
      // assignment instead of reaching the break.
      LinearLayout llBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llBillingAddress == null) {
        break missingId;
      }

      id = 2131362041;
      CheckBox cbBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (cbBillingAddress == null) {
        break missingId;
      }

      id = 2131362045;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = 2131362165;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131362196;
      EditText etCVVNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCVVNumber == null) {
        break missingId;
      }

      id = 2131362197;
      TextInputLayout etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = 2131362198;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = 2131362202;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = 2131362204;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = 2131362206;
      EditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = 2131362216;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = 2131362219;
      EditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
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
      Spinner spCountry = ViewBindings.findChildViewById(rootView, id);
      if (spCountry == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362923;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = 2131363038;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = 2131363092;
      TextView tvViewCountries = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCountries == null) {
        break missingId;
      }

      id = 2131363108;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = 2131363143;
      YearMonthField ymfExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (ymfExpireDate == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root cast throws ClassCastException
      // if the layout's root is any other view type.
      return new CardDetailsBinding((RelativeLayout) rootView, llBillingAddress, buttonContainer,
          llContainer, spCountry, cbBillingAddress, etCVVNumber, etEmail, tvPrivacyPolicy, ymfExpireDate,
          etFirstName, etLastName, nameInput, scrollView, cbTerms, etStreet,
          etCardNumber, etCity, etPostalCode, toolbar, tvSubmit, tvViewCountries);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. If the ID
    // has no resource name, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
