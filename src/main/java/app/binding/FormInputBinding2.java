/*
 * Binds a `RelativeLayout`-rooted form layout to typed fields: an icon, two text-input fields with
 * their input layouts, two `ConstraintLayout`s, and six `TextView`s. `inflate` creates the tree,
 * optionally attaches it to a parent, and passes the root to `bind`. `bind` resolves all thirteen
 * children in a fixed sequence and builds the binding only if none is missing; otherwise it throws
 * naming the first absent one. Material input widgets are looked up by their own ids, separately
 * from their layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormInputBinding2 implements ViewBinding {
  /**
   * The actual root, returned by `getRoot`; distinct from the `rootView1` field despite the
   * similar name.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final TextInputEditText inputSecond;

  @NonNull
  public final TextInputLayout layoutInputFirst;

  @NonNull
  public final TextInputLayout layoutInputSecond;

  @NonNull
  public final ConstraintLayout layouts;

  /**
   * A `ConstraintLayout` child found by id under the root. It is not what `getRoot` returns, so
   * code that needs the attached top-level view must use `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * `tvTitle`, `tvTittle`, `tvTittleContent` and `tvTitleSecond` are four separate views with
   * distinct ids; the spellings must be used exactly as declared.
   */
  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final TextView tvTittleContent;

  @NonNull
  public final TextView tvTitleSecond;

  private FormInputBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextInputEditText inputFirst, @NonNull TextInputEditText inputSecond,
      @NonNull TextInputLayout layoutInputFirst, @NonNull TextInputLayout layoutInputSecond,
      @NonNull ConstraintLayout layouts, @NonNull ConstraintLayout rootView1,
      @NonNull TextView tvText, @NonNull TextView tvTextContent, @NonNull TextView tvTitle,
      @NonNull TextView tvTittle, @NonNull TextView tvTittleContent, @NonNull TextView tvTitleSecond) {
    this.rootView = rootView;
    this.icon = icon;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.layoutInputFirst = layoutInputFirst;
    this.layoutInputSecond = layoutInputSecond;
    this.layouts = layouts;
    this.rootView1 = rootView1;
    this.tvText = tvText;
    this.tvTextContent = tvTextContent;
    this.tvTitle = tvTitle;
    this.tvTittle = tvTittle;
    this.tvTittleContent = tvTittleContent;
    this.tvTitleSecond = tvTitleSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds `getRoot()` to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only provides layout params and attaching
    // happens solely in the `addView` below, which requires a non-null parent when
    // `attachToParent` is true.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookup order here fixes which view the error names when several are missing; the icon
      // is checked first.
      id = 2131362008;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362170;
      // The edit fields and their `TextInputLayout`s are resolved by separate ids. A layout that
      // drops either the field or its layout fails here or at the matching layout lookup.
      TextInputEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = 2131362177;
      TextInputEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = 2131362202;
      TextInputLayout layoutInputFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputFirst == null) {
        break missingId;
      }

      id = 2131362214;
      TextInputLayout layoutInputSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputSecond == null) {
        break missingId;
      }

      id = 2131362418;
      ConstraintLayout layouts = ViewBindings.findChildViewById(rootView, id);
      if (layouts == null) {
        break missingId;
      }

      id = 2131362453;
      // Resolved like any other child. Its absence throws the missing-view error, while a
      // non-`ConstraintLayout` view at this id fails the cast instead.
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = 2131362976;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = 2131362984;
      TextView tvTextContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTextContent == null) {
        break missingId;
      }

      id = 2131362994;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131363063;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      id = 2131363071;
      TextView tvTittleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTittleContent == null) {
        break missingId;
      }

      id = 2131363095;
      TextView tvTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecond == null) {
        break missingId;
      }

      // Six `TextView` arguments share a type, as do the two text-input and two `ConstraintLayout`
      // pairs, so only matching the constructor's order keeps each view in its named field.
      return new FormInputBinding2((RelativeLayout) rootView, icon, inputFirst, inputSecond,
          layoutInputFirst, layoutInputSecond, layouts, rootView1, tvText, tvTextContent, tvTitle,
          tvTittle, tvTittleContent, tvTitleSecond);
    }
    // Reached only through a break; the message carries the resource name of the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
