/*
 * Gives typed access to an inflated layout rooted in a RelativeLayout, holding fifteen required
 * descendants, among them a CardView, a SkeletonLayout, header and footer RelativeLayouts and
 * three LinearLayouts. inflate builds the tree and optionally attaches it to a parent; bind then
 * finds all descendants by ID and hands them to the private constructor. Lookups run in ascending
 * ID order, so when several views are absent, the lowest missing ID is the one reported. A
 * returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Only bind creates instances. The fifteen public fields and the root are final, so they keep
 * pointing at the views of the tree bind received.
 */
public final class SkeletonCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView statusText;

  /**
   * Holds a SkeletonLayout from the skeletonlayout library. The binding only stores the reference
   * and never calls showSkeleton or showOriginal on it.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * Parameters are positional and include six TextViews, three LinearLayouts and two
   * RelativeLayouts. A reordering in bind that keeps the types aligned still compiles but attaches
   * views to the wrong fields.
   */
  private SkeletonCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull CardView cardView, @NonNull TextView codeText,
      @NonNull TextView dateText, @NonNull LinearLayout firstRow,
      @NonNull RelativeLayout footerLayout, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView imageView, @NonNull TextView nameText, @NonNull TextView noteText,
      @NonNull LinearLayout secondRow, @NonNull TextView statusText,
      @NonNull SkeletonLayout skeletonLayout, @NonNull TextView amountText,
      @NonNull LinearLayout thirdRow) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cardView = cardView;
    this.codeText = codeText;
    this.dateText = dateText;
    this.firstRow = firstRow;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.nameText = nameText;
    this.noteText = noteText;
    this.secondRow = secondRow;
    this.statusText = statusText;
    this.skeletonLayout = skeletonLayout;
    this.amountText = amountText;
    this.thirdRow = thirdRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach, so it returns the layout's root even when parent is given.
   * parent then only supplies layout params until addView runs, which needs parent to be non-null.
   */
  @NonNull
  public static SkeletonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558490, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCardBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // id is assigned before every lookup, so on a break it still names the lookup that came back
    // null. For example, a layout lacking only the third row passes seven lookups, breaks at
    // thirdRow, and reports that ID.
    missingId: {
      id = 2131362028;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362332;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362367;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362409;
      // These views are found by ID among the descendants, so footerLayout and headerLayout are
      // always views distinct from the root, even though all three are RelativeLayouts.
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362410;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362457;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131362458;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131362498;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131362808;
      SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = 2131362929;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = 2131362962;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362963;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363003;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131363004;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363068;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout is detected only after
      // every lookup has passed, through ClassCastException.
      return new SkeletonCardBinding((RelativeLayout) rootView, avatarImage, cardView, codeText,
          dateText, firstRow, footerLayout, headerLayout, imageView, nameText, noteText, secondRow,
          statusText, skeletonLayout, amountText, thirdRow);
    }
    // Builds the message from the resource name of the failed ID. The thrown type is
    // NullPointerException, so callers that catch by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
