/*
 * Gives typed access to a searchable list screen rooted in a RelativeLayout: a SearchView, a
 * RecyclerView, the app's custom FastIndexView and ProgressBar widgets, three RelativeLayout
 * panels, a list header and four text views. inflate builds the view tree from a fixed layout
 * resource and passes it to bind. bind finds all twelve children by id in ascending id order and
 * either stores them through the private constructor or throws naming the first one missing.
 * Fields are final, so a binding always refers to the tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.FastIndexView;
import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class SearchListBinding2 implements ViewBinding {
  /**
   * Private; getRoot returns it as a RelativeLayout so callers can use RelativeLayout methods
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FastIndexView indexView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView footerText;

  private SearchListBinding2(@NonNull RelativeLayout rootView, @NonNull FastIndexView indexView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout listHeader, @NonNull RelativeLayout panelOne,
      @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TextView emptyText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.indexView = indexView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.listHeader = listHeader;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.emptyText = emptyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, then adds the root only when asked, so true requires a
   * non-null parent. A failed lookup in bind is thrown after the root has already been added.
   */
  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558530, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view not found;
    // with several absent, the earliest here is the one reported.
    missingId: {
      id = 2131362232;
      FastIndexView indexView = ViewBindings.findChildViewById(rootView, id);
      if (indexView == null) {
        break missingId;
      }

      id = 2131362378;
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
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      // Looked up under an id number that other bindings in this package bind as a LinearLayout,
      // so the RelativeLayout type is checked only against this layout; a mismatch throws
      // ClassCastException.
      id = 2131362418;
      RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131362449;
      RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131362471;
      RelativeLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362722;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362766;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = 2131363020;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131363059;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast fails with ClassCastException
      // if the view is not a RelativeLayout.
      return new SearchListBinding2((RelativeLayout) rootView, indexView, titleText, subtitleText,
          listHeader, panelOne, panelTwo, panelThree, progressBar, recyclerView, searchView,
          emptyText, footerText);
    }
    // Turns the numeric id left by the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
