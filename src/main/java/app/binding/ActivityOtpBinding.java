/*
 * Turns a `RelativeLayout`-rooted layout into a typed binding. `inflate` creates the tree and
 * hands it to `bind`, which looks up eleven children in a fixed order. The binding is built only
 * when all eleven are found; otherwise `bind` throws with the first missing name. The `PinView` is
 * stored as found, and nothing here reads or writes its content.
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

import com.chaos.view.PinView;

/**
 * Binding for a RelativeLayout root with a PinView, an error TextView, four label TextViews, a
 * divider and four container layouts, all required.
 */
public final class ActivityOtpBinding implements ViewBinding {
  /**
   * Private root, returned by `getRoot` and used as the container for every lookup in `bind`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Typed as the library's `PinView`. If the layout declares another class at this id, the
   * assignment in `bind` fails with `ClassCastException` instead of the missing-view error.
   */
  @NonNull
  public final PinView otpView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout secondRelMain;

  @NonNull
  public final LinearLayout thirdRelMain;

  @NonNull
  public final RelativeLayout thirdRel;

  @NonNull
  public final RelativeLayout thirdRel1;

  @NonNull
  public final TextView tvLabelFour;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  private ActivityOtpBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull PinView otpView, @NonNull TextView errorText,
      @NonNull LinearLayout secondRelMain, @NonNull LinearLayout thirdRelMain,
      @NonNull RelativeLayout thirdRel, @NonNull RelativeLayout thirdRel1,
      @NonNull TextView tvLabelFour, @NonNull TextView tvLabelOne,
      @NonNull TextView tvLabelThree, @NonNull TextView tvLabelTwo) {
    this.rootView = rootView;
    this.divider = divider;
    this.otpView = otpView;
    this.errorText = errorText;
    this.secondRelMain = secondRelMain;
    this.thirdRelMain = thirdRelMain;
    this.thirdRel = thirdRel;
    this.thirdRel1 = thirdRel1;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller then adds `getRoot()` where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only provides layout params. The explicit `addView`
    // below is the single place attaching happens, and it requires a non-null parent whenever
    // `attachToParent` is true.
    View root = inflater.inflate(2131558440, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookups run in this fixed order. When several views are missing, the message names the
      // earliest one in this sequence, not necessarily the earliest in the layout.
      id = 2131362076;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362211;
      PinView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = 2131362329;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131362414;
      LinearLayout secondRelMain = ViewBindings.findChildViewById(rootView, id);
      if (secondRelMain == null) {
        break missingId;
      }

      id = 2131362418;
      LinearLayout thirdRelMain = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelMain == null) {
        break missingId;
      }

      id = 2131362907;
      RelativeLayout thirdRel = ViewBindings.findChildViewById(rootView, id);
      if (thirdRel == null) {
        break missingId;
      }

      id = 2131362908;
      RelativeLayout thirdRel1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdRel1 == null) {
        break missingId;
      }

      id = 2131363034;
      TextView tvLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFour == null) {
        break missingId;
      }

      id = 2131363045;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = 2131363064;
      TextView tvLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelThree == null) {
        break missingId;
      }

      id = 2131363076;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several arguments share a type
      // (four `TextView`s, two `LinearLayout`s, two `RelativeLayout`s), so a swap would still
      // compile but would bind the wrong view to a field.
      return new ActivityOtpBinding((RelativeLayout) rootView, divider, otpView, errorText,
          secondRelMain, thirdRelMain, thirdRel, thirdRel1, tvLabelFour, tvLabelOne,
          tvLabelThree, tvLabelTwo);
    }
    // For example, if the lookup for `errorText` returned null, none of the later lookups ran. The
    // thrown message is "Missing required view with ID: " followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
