/*
 * Wraps the additional_preferences view tree so callers get typed fields instead of id lookups.
 * inflate always inflates detached, optionally adds the root to the parent, then hands it to bind.
 * bind resolves each required child in a fixed order and builds the instance only if all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding for the additional_preferences layout (imported under this name by
 * AdditionalPreferencesFragment): the holiday month row and its value, the interests row and the
 * container its selections are listed in, the two consent switches and the save label. rootLayout
 * is the layout's root, a LinearLayout.
 */
public final class ChangePasswordFragmentComponent implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout monthLayout;

  @NonNull
  public final TextView monthValue;

  @NonNull
  public final LinearLayout interestsLayout;

  @NonNull
  public final LinearLayout interestsContainer;

  @NonNull
  public final MaterialSwitch consentSwitch;

  @NonNull
  public final MaterialSwitch digitalCardConsentSwitch;

  @NonNull
  public final TextView saveButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ChangePasswordFragmentComponent(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout monthLayout,
      @NonNull TextView monthValue, @NonNull LinearLayout interestsLayout,
      @NonNull LinearLayout interestsContainer, @NonNull MaterialSwitch consentSwitch,
      @NonNull MaterialSwitch digitalCardConsentSwitch, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.monthLayout = monthLayout;
    this.monthValue = monthValue;
    this.interestsLayout = interestsLayout;
    this.interestsContainer = interestsContainer;
    this.consentSwitch = consentSwitch;
    this.digitalCardConsentSwitch = digitalCardConsentSwitch;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordFragmentComponent inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the parent supplies layout params while the root stays
    // detached; adding it afterwards means bind gets the same root either way.
    View root = inflater.inflate(R.layout.additional_preferences, parent, false);
    // Passing true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordFragmentComponent bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still holding the failed id; success
    // returns from inside it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before missing children are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.monthLayout;
      LinearLayout monthLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthLayout == null) {
        break missingId;
      }

      id = R.id.monthValue;
      TextView monthValue = ViewBindings.findChildViewById(rootView, id);
      if (monthValue == null) {
        break missingId;
      }

      id = R.id.interestsLayout;
      LinearLayout interestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestsLayout == null) {
        break missingId;
      }

      id = R.id.interestsContainer;
      LinearLayout interestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (interestsContainer == null) {
        break missingId;
      }

      id = R.id.consentSwitch;
      MaterialSwitch consentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentSwitch == null) {
        break missingId;
      }

      id = R.id.digitalCardConsentSwitch;
      MaterialSwitch digitalCardConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (digitalCardConsentSwitch == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ChangePasswordFragmentComponent((LinearLayout) rootView, rootLayout, monthLayout,
          monthValue, interestsLayout, interestsContainer, consentSwitch, digitalCardConsentSwitch,
          saveButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
