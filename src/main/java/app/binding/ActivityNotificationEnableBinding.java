/*
 * Wraps a notification-enable layout in a typed binding. `inflate` builds the view tree from a
 * layout resource and passes it to `bind`. `bind` resolves four required children under a
 * `RelativeLayout` root and returns a binding that holds them, or throws naming the first child it
 * could not find. All fields are final and are set only by the private constructor, so a binding
 * exists only when every lookup succeeded.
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

public final class ActivityNotificationEnableBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through `getRoot`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final TextView tvNotificationDescription;

  @NonNull
  public final TextView tvNotificationTitle;

  private ActivityNotificationEnableBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imgNotification,
      @NonNull TextView tvNotificationDescription, @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgNotification = imgNotification;
    this.tvNotificationDescription = tvNotificationDescription;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add `getRoot()` to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so during inflation the parent only supplies layout params
    // and the add happens explicitly below. A true `attachToParent` therefore needs a non-null
    // parent, because `parent.addView` is called on it directly.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationEnableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131362414;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362531;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = 2131363019;
      TextView tvNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDescription == null) {
        break missingId;
      }

      id = 2131363101;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The root is cast to `RelativeLayout`, so a root of another type throws
      // `ClassCastException` here rather than the missing-view error.
      return new ActivityNotificationEnableBinding((RelativeLayout) rootView, contentLayout,
          imgNotification, tvNotificationDescription, tvNotificationTitle);
    }
    // Reached only by a break, when `id` still holds the id whose lookup returned null.
    // `getResourceName` turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
