/*
 * Gives typed access to the children of one layout whose root is a RelativeLayout: a
 * TextInputLayout, an ExpandableRecyclerView, a plain RecyclerView, two LinearLayouts and several
 * text views. inflate builds the view tree from a fixed layout resource and passes it to bind.
 * bind looks up nine required children by id in a fixed order and either builds the holder or
 * throws naming the first id it could not find. All fields are final and set once by the private
 * constructor, so a binding stays tied to the tree it was bound from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ExpandableRecyclerView;
import com.google.android.material.textfield.TextInputLayout;

public final class ExpandableListFormBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ExpandableRecyclerView expandableList;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Not a separate child: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout container;

  private ExpandableListFormBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull TextView titleText,
      @NonNull TextInputLayout inputLayout, @NonNull ExpandableRecyclerView expandableList,
      @NonNull TextView subtitleText, @NonNull LinearLayout footer, @NonNull TextView footerText,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.expandableList = expandableList;
    this.subtitleText = subtitleText;
    this.footer = footer;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false in every case, so parent only supplies layout parameters,
   * then adds the root by hand when asked. attachToParent true therefore requires a non-null
   * parent, since addView is called on it. Lookup failures come from bind, after any attaching has
   * happened.
   */
  @NonNull
  public static ExpandableListFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558584, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores id before its lookup, so a break leaves id on the view that was not found;
    // when several are missing, only the first in this order is reported.
    missingId: {
      id = 2131361994;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at the assignment rather than returning null.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362009;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362218;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362223;
      ExpandableRecyclerView expandableList = ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = 2131362626;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362627;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131362628;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363071;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it is reached only
      // once all nine lookups have succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ExpandableListFormBinding((RelativeLayout) rootView, header, titleText, inputLayout,
          expandableList, subtitleText, footer, footerText, recyclerView, emptyText, container);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
