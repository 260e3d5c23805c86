/*
 * Inflates or wraps the membership card view and holds final references to nine required
 * descendants: a skeleton, the card image, an overlay, three texts, a grouping view and two more
 * texts. inflate builds the tree from R.layout.fragment_membership_card and delegates to bind,
 * which looks up each child under the root and constructs the binding only when all are present.
 * Several fields are bound to IDs whose names differ from the field names, so the mapping in bind
 * decides which view each field holds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;

/**
 * Binding for the fragment_membership_card layout (HomeSubFragment): the card image under its
 * skeleton, the front overlay with the member's name, tier and number, and the expiry row.
 */
public final class FragmentMembershipCardBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose root has another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SkeletonLayout skeleton;

  @NonNull
  public final ImageView cardImage;

  /**
   * Typed as plain View, so callers get only View methods without casting; expireGroup is typed
   * the same way.
   */
  @NonNull
  public final View frontOverlay;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvTierName;

  @NonNull
  public final TextView tvMemberId;

  @NonNull
  public final View expireGroup;

  @NonNull
  public final TextView tvExpireLabel;

  @NonNull
  public final TextView tvExpireDate;

  private FragmentMembershipCardBinding(@NonNull RelativeLayout rootView,
      @NonNull SkeletonLayout skeleton,
      @NonNull ImageView cardImage,
      @NonNull View frontOverlay,
      @NonNull TextView tvMemberName,
      @NonNull TextView tvTierName,
      @NonNull TextView tvMemberId,
      @NonNull View expireGroup,
      @NonNull TextView tvExpireLabel,
      @NonNull TextView tvExpireDate) {
    this.rootView = rootView;
    this.skeleton = skeleton;
    this.cardImage = cardImage;
    this.frontOverlay = frontOverlay;
    this.tvMemberName = tvMemberName;
    this.tvTierName = tvTierName;
    this.tvMemberId = tvMemberId;
    this.expireGroup = expireGroup;
    this.tvExpireLabel = tvExpireLabel;
    this.tvExpireDate = tvExpireDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout parameters for the root even when it is not attached; attaching
   * with a null parent throws NullPointerException from parent.addView.
   */
  @NonNull
  public static FragmentMembershipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_membership_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.skeletonLayout;
      SkeletonLayout skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      // cardImage is bound to the view with ID avatarImage, not an ID named after the field.
      id = R.id.avatarImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.membershipCardFrontOverlay;
      View frontOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frontOverlay == null) {
        break missingId;
      }

      // The three text fields take IDs statusText, amountText and noteText, in that order:
      // tvMemberName, tvTierName, tvMemberId.
      id = R.id.statusText;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView tvTierName = ViewBindings.findChildViewById(rootView, id);
      if (tvTierName == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      // expireGroup comes from llFooter, and the two expiry texts from dateText and codeText.
      id = R.id.llFooter;
      View expireGroup = ViewBindings.findChildViewById(rootView, id);
      if (expireGroup == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView tvExpireLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireLabel == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      return new FragmentMembershipCardBinding((RelativeLayout) rootView,
          skeleton,
          cardImage,
          frontOverlay,
          tvMemberName,
          tvTierName,
          tvMemberId,
          expireGroup,
          tvExpireLabel,
          tvExpireDate);
    }
    // If skeletonLayout and codeText are both absent, only skeletonLayout is named, since it is
    // looked up first and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
