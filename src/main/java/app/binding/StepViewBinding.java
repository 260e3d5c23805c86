/*
 * Collects typed references to the views of the step_view_container layout so callers reach them
 * as fields instead of by repeated ID lookups. A caller either inflates the layout through
 * inflate, which hands the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up every required child by ID in a fixed order and builds the binding only when all
 * are found. The first absent child stops the lookup with a NullPointerException naming that ID.
 * The root view is kept privately and is read back through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarivio.stepview.HorizontalStepView;

/**
 * Every field is final and set once by the private constructor, so a binding keeps pointing at the
 * views found when bind ran.
 */
public final class StepViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalStepView stepView;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final TextView textTitleOne;

  @NonNull
  public final TextView textTitleTwo;

  @NonNull
  public final TextView textTitleThree;

  @NonNull
  public final TextView textTitleFour;

  @NonNull
  public final TextView textTitleFive;

  @NonNull
  public final TextView textTitleSix;

  @NonNull
  public final TextView textTitleSeven;

  @NonNull
  public final TextView textTitleEight;

  /**
   * Private, so bind is the only way to get an instance, and bind checks each argument for null
   * before calling it.
   */
  private StepViewBinding(@NonNull RelativeLayout rootView, @NonNull HorizontalStepView stepView,
      @NonNull ImageView stepIcon, @NonNull RoundedImageView roundedImage,
      @NonNull LinearLayout contentContainer, @NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout, @NonNull RelativeLayout thirdLayout,
      @NonNull TextView textTitleOne, @NonNull TextView textTitleTwo,
      @NonNull TextView textTitleThree, @NonNull TextView textTitleFour,
      @NonNull TextView textTitleFive, @NonNull TextView textTitleSix,
      @NonNull TextView textTitleSeven, @NonNull TextView textTitleEight) {
    this.rootView = rootView;
    this.stepView = stepView;
    this.stepIcon = stepIcon;
    this.roundedImage = roundedImage;
    this.contentContainer = contentContainer;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.textTitleOne = textTitleOne;
    this.textTitleTwo = textTitleTwo;
    this.textTitleThree = textTitleThree;
    this.textTitleFour = textTitleFour;
    this.textTitleFive = textTitleFive;
    this.textTitleSix = textTitleSix;
    this.textTitleSeven = textTitleSeven;
    this.textTitleEight = textTitleEight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because the new root is added to it with
   * addView; a null parent then fails with a NullPointerException.
   */
  @NonNull
  public static StepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed with attachToParent false so the inflater can give the root layout
    // parameters from it without adding it. Adding by hand afterwards keeps root as the inflated
    // view, not the parent.
    View root = inflater.inflate(R.layout.step_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block. The block ends in a return, so the code
    // after it runs only when some view is missing.
    missingId: {
      id = R.id.step_view;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view there
      // carries the ID.
      HorizontalStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.step_icon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.first_layout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.text_title_one;
      TextView textTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (textTitleOne == null) {
        break missingId;
      }

      id = R.id.text_title_two;
      TextView textTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTwo == null) {
        break missingId;
      }

      id = R.id.text_title_three;
      TextView textTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (textTitleThree == null) {
        break missingId;
      }

      id = R.id.text_title_four;
      TextView textTitleFour = ViewBindings.findChildViewById(rootView, id);
      if (textTitleFour == null) {
        break missingId;
      }

      id = R.id.text_title_five;
      TextView textTitleFive = ViewBindings.findChildViewById(rootView, id);
      if (textTitleFive == null) {
        break missingId;
      }

      id = R.id.text_title_six;
      TextView textTitleSix = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSix == null) {
        break missingId;
      }

      id = R.id.text_title_seven;
      TextView textTitleSeven = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSeven == null) {
        break missingId;
      }

      id = R.id.text_title_eight;
      TextView textTitleEight = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEight == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView must be a RelativeLayout; any other
      // type passes all the lookups and then fails here with a ClassCastException.
      return new StepViewBinding((RelativeLayout) rootView, stepView, stepIcon, roundedImage,
          contentContainer, firstLayout, secondLayout, thirdLayout, textTitleOne, textTitleTwo,
          textTitleThree, textTitleFour, textTitleFive, textTitleSix, textTitleSeven,
          textTitleEight);
    }
    // getResourceName turns the integer ID into its full resource name. For example, if
    // text_title_three alone were absent, id would still hold R.id.text_title_three and the
    // message would end with id/text_title_three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
