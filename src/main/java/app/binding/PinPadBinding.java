/*
 * Binds a RelativeLayout-rooted layout holding two text views and a custom PIN keypad widget.
 * inflate creates the tree and passes it to bind, which finds the three required children by id
 * and throws naming the first one that is absent.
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

import com.belbezo.guest.android.ui.widgets.GoodPinKeyPad;

public final class PinPadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Declared as the custom GoodPinKeyPad class; the view under its id must be that type, or the
   * generic lookup's cast fails.
   */
  @NonNull
  public final GoodPinKeyPad keyPad;

  @NonNull
  public final TextView subtitle;

  private PinPadBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull GoodPinKeyPad keyPad, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.keyPad = keyPad;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for the root, but attachment is handled separately on the
    // following lines.
    View root = inflater.inflate(2131558562, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPadBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the missing view's id, which the code after
    // the block turns into a name for the exception message.
    missingId: {
      id = 2131362365;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362402;
      GoodPinKeyPad keyPad = ViewBindings.findChildViewById(rootView, id);
      if (keyPad == null) {
        break missingId;
      }

      id = 2131363009;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting the root requires it to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new PinPadBinding((RelativeLayout) rootView, title, keyPad, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
