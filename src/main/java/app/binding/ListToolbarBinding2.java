/*
 * Gives typed access to ten required child views of a RelativeLayout-rooted layout, among them a
 * RecyclerView, a toolbar, a progress bar and five text views. inflate creates the tree and
 * delegates to bind, which can also wrap a root inflated elsewhere. bind checks the ten IDs in a
 * fixed order and builds an instance only when none is missing, so every field is non-null and
 * final. Toolbar and ProgressBar are the imported widget classes, not the android.widget ones.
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

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class ListToolbarBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private ListToolbarBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView itemList, @NonNull Toolbar toolbar, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    // The constructor is private and only bind calls it, after every view has been found.
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent, if given, only shapes the root's layout params; with attachToParent
    // true, addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(2131558554, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToolbarBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing ends the lookup.
    int id;
    missingId: {
      id = 2131362378;
      // findChildViewById returns null when no view below the root carries this ID, which sends
      // control out of the labeled block; a view of another class throws a ClassCastException at
      // this assignment instead.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362386;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362414;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362469;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131362907;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363022;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363052;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363071;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root cast requires rootView to be a RelativeLayout; passing any other view throws a
      // ClassCastException.
      return new ListToolbarBinding2((RelativeLayout) rootView, titleText, subtitleText,
          headerLayout, contentLayout, progressBar, itemList, toolbar, firstText, secondText,
          thirdText);
    }
    // id names the first lookup that failed; if the toolbar, 2131362907, is missing, the message
    // gives its resource name and no later IDs are checked. getResourceName throws its own
    // exception if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
