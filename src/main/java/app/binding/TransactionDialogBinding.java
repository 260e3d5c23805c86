/*
 * Gives typed, non-null access to six views of the transaction_dialog layout, whose root must be a
 * LinearLayout. Its only inflate overload inflates the layout unattached, calls addView on the
 * parent when attachToParent is true, and passes the root to bind. bind looks up the six ids in a
 * fixed order and constructs the binding once all exist. The fields have single-letter names, so
 * the id each lookup uses is the only link between a field and its view.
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

/**
 * Binding for the transaction_dialog layout (TransactionDetailDialog): air tier points (b), guest miles (c),
 * non-air tier points (d), the close control (e), the description (g) and tier miles (h), all required.
 */
public final class TransactionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * e is the only field typed as plain View. The other five are TextViews, so setText works on
   * them but not on e without a cast.
   */
  @NonNull
  public final View e;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  private TransactionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView b,
      @NonNull TextView c,
      @NonNull TextView d,
      @NonNull View e,
      @NonNull TextView g,
      @NonNull TextView h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookup order matches the field order b, c, d, e, g, h. With the close view and the
    // description both missing, the thrown name ends in id/transactionDialogClose.
    missingId: {
      id = R.id.transactionDialogAirTierPoints;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.transactionDialogGuestMiles;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.transactionDialogNonAirTierPoints;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.transactionDialogClose;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.transactionDialogDescription;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.transactionDialogTierMiles;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new TransactionDialogBinding((LinearLayout) rootView,
          b,
          c,
          d,
          e,
          g,
          h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
