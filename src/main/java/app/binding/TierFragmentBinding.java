/*
 * Gives typed, non-null access to twenty-one child views of the tier_fragment layout, whose root
 * is a ScrollView. inflate creates the layout without attaching it, adds it to the parent when
 * asked, and passes the root to bind. bind walks the children in the same order as the constructor
 * parameters and builds the binding only after all have been found. The first absent child stops
 * the walk and is named in the thrown exception. Five entries are typed as plain View, so callers
 * get only View methods on them without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;

/**
 * Binding for the tier_fragment layout (TierFragment): the total, air-miles and secondary tracker
 * bars with their texts and status icons, the highlight and period texts, and the two buttons.
 */
public final class TierFragmentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ScrollView, so the layout's top element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView totalMilesText;

  /**
   * Each tracker has its own ProgressBar field, found under its own id: this one, airProgressBar
   * and ndProgressBar.
   */
  @NonNull
  public final ProgressBar totalProgressBar;

  @NonNull
  public final ImageView totalStatusIcon;

  /**
   * Plain View, so whatever widget the layout uses here, the binding only promises View methods
   * such as setVisibility and setOnClickListener.
   */
  @NonNull
  public final View airMilesGroup;

  @NonNull
  public final TextView airMilesText;

  @NonNull
  public final ProgressBar airProgressBar;

  @NonNull
  public final ImageView airStatusIcon;

  @NonNull
  public final TextView airMilesThresholdText;

  @NonNull
  public final View airMilesDivider;

  @NonNull
  public final View ndTrackerSection;

  @NonNull
  public final TextView ndMinThresholdText;

  @NonNull
  public final TextView ndMaxThresholdText;

  @NonNull
  public final ProgressBar ndProgressBar;

  @NonNull
  public final ImageView ndStatusIcon;

  @NonNull
  public final TextView ndPeriodText;

  @NonNull
  public final TextView ndValueText;

  @NonNull
  public final TextView entriesNoteText;

  /**
   * Both buttons are plain View, so click listeners attach directly, but Button-specific methods
   * need a cast.
   */
  @NonNull
  public final View guestCardButton;

  @NonNull
  public final View searchFlightsButton;

  /**
   * Private and fed only by bind, which passes the twenty-one children in this parameter order.
   * Many neighbouring parameters share a type, so a swapped pair would still compile.
   */
  private TierFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView highlightText,
      @NonNull TextView periodText,
      @NonNull TextView totalMilesText,
      @NonNull ProgressBar totalProgressBar,
      @NonNull ImageView totalStatusIcon,
      @NonNull View airMilesGroup,
      @NonNull TextView airMilesText,
      @NonNull ProgressBar airProgressBar,
      @NonNull ImageView airStatusIcon,
      @NonNull TextView airMilesThresholdText,
      @NonNull View airMilesDivider,
      @NonNull View ndTrackerSection,
      @NonNull TextView ndMinThresholdText,
      @NonNull TextView ndMaxThresholdText,
      @NonNull ProgressBar ndProgressBar,
      @NonNull ImageView ndStatusIcon,
      @NonNull TextView ndPeriodText,
      @NonNull TextView ndValueText,
      @NonNull TextView entriesNoteText,
      @NonNull View guestCardButton,
      @NonNull View searchFlightsButton) {
    this.rootView = rootView;
    this.highlightText = highlightText;
    this.periodText = periodText;
    this.totalMilesText = totalMilesText;
    this.totalProgressBar = totalProgressBar;
    this.totalStatusIcon = totalStatusIcon;
    this.airMilesGroup = airMilesGroup;
    this.airMilesText = airMilesText;
    this.airProgressBar = airProgressBar;
    this.airStatusIcon = airStatusIcon;
    this.airMilesThresholdText = airMilesThresholdText;
    this.airMilesDivider = airMilesDivider;
    this.ndTrackerSection = ndTrackerSection;
    this.ndMinThresholdText = ndMinThresholdText;
    this.ndMaxThresholdText = ndMaxThresholdText;
    this.ndProgressBar = ndProgressBar;
    this.ndStatusIcon = ndStatusIcon;
    this.ndPeriodText = ndPeriodText;
    this.ndValueText = ndValueText;
    this.entriesNoteText = entriesNoteText;
    this.guestCardButton = guestCardButton;
    this.searchFlightsButton = searchFlightsButton;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast to use scrolling
   * methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TierFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root that bind casts.
    // Attaching, when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.tier_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TierFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break jumps to the code after this block with id still set to the id just tried. For
    // example, with tierAirProgressBar and tierNdValueText both absent, the walk stops at the
    // eighth lookup, tierAirProgressBar, and only that name is reported.
    missingId: {
      id = R.id.tierHighlightText;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.tierPeriodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.tierTotalMilesText;
      TextView totalMilesText = ViewBindings.findChildViewById(rootView, id);
      if (totalMilesText == null) {
        break missingId;
      }

      id = R.id.tierTotalProgressBar;
      ProgressBar totalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressBar == null) {
        break missingId;
      }

      id = R.id.tierTotalStatusIcon;
      ImageView totalStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalStatusIcon == null) {
        break missingId;
      }

      // Typed lookups such as the TextViews throw ClassCastException if the layout puts a
      // different widget under their id. This View lookup accepts any widget, so only a missing id
      // makes it fail.
      id = R.id.tierAirMilesGroup;
      View airMilesGroup = ViewBindings.findChildViewById(rootView, id);
      if (airMilesGroup == null) {
        break missingId;
      }

      id = R.id.tierAirMilesText;
      TextView airMilesText = ViewBindings.findChildViewById(rootView, id);
      if (airMilesText == null) {
        break missingId;
      }

      id = R.id.tierAirProgressBar;
      ProgressBar airProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (airProgressBar == null) {
        break missingId;
      }

      id = R.id.tierAirStatusIcon;
      ImageView airStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (airStatusIcon == null) {
        break missingId;
      }

      id = R.id.tierAirMilesThresholdText;
      TextView airMilesThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (airMilesThresholdText == null) {
        break missingId;
      }

      id = R.id.tierAirMilesDivider;
      View airMilesDivider = ViewBindings.findChildViewById(rootView, id);
      if (airMilesDivider == null) {
        break missingId;
      }

      // The nd tracker lookups follow the air-miles ones, so a layout missing views from both
      // groups reports an air-miles id.
      id = R.id.tierNdTrackerSection;
      View ndTrackerSection = ViewBindings.findChildViewById(rootView, id);
      if (ndTrackerSection == null) {
        break missingId;
      }

      id = R.id.tierNdMinThresholdText;
      TextView ndMinThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (ndMinThresholdText == null) {
        break missingId;
      }

      id = R.id.tierNdMaxThresholdText;
      TextView ndMaxThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (ndMaxThresholdText == null) {
        break missingId;
      }

      id = R.id.tierNdProgressBar;
      ProgressBar ndProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ndProgressBar == null) {
        break missingId;
      }

      id = R.id.tierNdStatusIcon;
      ImageView ndStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ndStatusIcon == null) {
        break missingId;
      }

      id = R.id.tierNdPeriodText;
      TextView ndPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (ndPeriodText == null) {
        break missingId;
      }

      id = R.id.tierNdValueText;
      TextView ndValueText = ViewBindings.findChildViewById(rootView, id);
      if (ndValueText == null) {
        break missingId;
      }

      id = R.id.tierEntriesNoteText;
      TextView entriesNoteText = ViewBindings.findChildViewById(rootView, id);
      if (entriesNoteText == null) {
        break missingId;
      }

      id = R.id.tierGuestCardButton;
      View guestCardButton = ViewBindings.findChildViewById(rootView, id);
      if (guestCardButton == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, the block ends in the return, and the throw
      // below is not reached.
      id = R.id.tierSearchFlightsButton;
      View searchFlightsButton = ViewBindings.findChildViewById(rootView, id);
      if (searchFlightsButton == null) {
        break missingId;
      }

      // The ScrollView cast is the final check. If the root is another type, it throws
      // ClassCastException even though all twenty-one lookups succeeded.
      return new TierFragmentBinding((ScrollView) rootView,
          highlightText,
          periodText,
          totalMilesText,
          totalProgressBar,
          totalStatusIcon,
          airMilesGroup,
          airMilesText,
          airProgressBar,
          airStatusIcon,
          airMilesThresholdText,
          airMilesDivider,
          ndTrackerSection,
          ndMinThresholdText,
          ndMaxThresholdText,
          ndProgressBar,
          ndStatusIcon,
          ndPeriodText,
          ndValueText,
          entriesNoteText,
          guestCardButton,
          searchFlightsButton);
    }
    // Runs only when a break left the block. getResourceName turns the int id into a
    // package:type/entry name, for example one ending in id/tierNdStatusIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
