/*
 * Binds the largest screen layout here: a RelativeLayout root with 21 required descendants,
 * including image views, a scroll view, four linear rows, two lists, a toolbar, six labels, a
 * pager and its dots indicator. inflate creates the tree and delegates to bind, which looks up
 * each child by id in a fixed order. bind either returns a fully populated binding or throws
 * naming the first id it could not find. The binding holds no state beyond these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.belbezo.guest.android.ui.widgets.WrapContentViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Private and only exposed through getRoot, which returns it as a RelativeLayout, so callers can
   * attach or detach the whole screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A second RecyclerView instance, looked up under a different id from recycler; the two are
   * separate views and can be configured independently.
   */
  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  /**
   * Declared as the custom WrapContentViewPager type, so the view under this id must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final WrapContentViewPager pager;

  /**
   * Private; bind is the only caller, and it passes children in exactly this parameter order.
   */
  private DetailScreenBinding(@NonNull RelativeLayout rootView, @NonNull DotsIndicator indicator,
      @NonNull FrameLayout frame, @NonNull RoundedImageView avatar,
      @NonNull RoundedImageView cover, @NonNull ScrollView scroll, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout overlay,
      @NonNull RecyclerView recycler, @NonNull RecyclerView secondaryList,
      @NonNull Toolbar toolbar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull WrapContentViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.frame = frame;
    this.avatar = avatar;
    this.cover = cover;
    this.scroll = scroll;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.recycler = recycler;
    this.secondaryList = secondaryList;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce fitting layout params for the root;
    // attachment is decided by attachToParent below. With a null parent and false, the root is
    // inflated without parent-derived params.
    View root = inflater.inflate(2131558509, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below. Because id is assigned before
    // each lookup, the exception names the view that failed, not the last one that succeeded.
    missingId: {
      // Lookups run top to bottom. On a layout missing several of these views, only the earliest
      // one in this sequence is ever reported.
      id = 2131362065;
      // findChildViewById is generic, so the type is fixed by this declaration. If the view under
      // the id exists but is a different class, the implicit cast throws ClassCastException
      // instead of reaching the null check.
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362244;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362349;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362377;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131362418;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = 2131362438;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131362439;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131362487;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131362488;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131362713;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362732;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131362751;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = 2131362754;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = 2131362907;
      // Typed as the app's own Toolbar widget rather than a platform or AndroidX toolbar, so the
      // view under this id must be that class.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362972;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131362973;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131362974;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131363047;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131363048;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131363049;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131363114;
      WrapContentViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rowOne to rowFour, labelOne to labelSix and the two lists share types pairwise, so the
      // compiler would not catch a swapped argument here. The order must mirror the constructor's
      // parameters.
      return new DetailScreenBinding((RelativeLayout) rootView, indicator, frame, avatar, cover,
          scroll, rowOne, rowTwo, rowThree, rowFour, progressBar, overlay, recycler, secondaryList,
          toolbar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, pager);
    }
    // getResourceName turns the failing id into its resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
