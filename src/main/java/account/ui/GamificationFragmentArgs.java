/*
 * Holds the navigation arguments for the gamification screen. fromBundle reads a Bundle into a
 * private map, and typed getters read that map back. The constructor is private, so fromBundle is
 * the only way to build an instance, and it always stores both keys: currentPage falls back to 0
 * and myBadge to null. equals, hashCode and toString all go through the getters.
 */
package account.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.gamification.Badge;

import java.io.Serializable;
import java.util.HashMap;

public class GamificationFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  private GamificationFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GamificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GamificationFragmentArgs __result = new GamificationFragmentArgs();
    // Lets a Parcelable Badge be unmarshalled with the app's class loader rather than the
    // framework default.
    bundle.setClassLoader(GamificationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("currentPage")) {
      int currentPage;
      currentPage = bundle.getInt("currentPage");
      __result.values.put("currentPage", currentPage);
    } else {
      __result.values.put("currentPage", 0);
    }
    if (bundle.containsKey("myBadge")) {
      Badge myBadge;
      // Badge is a fixed type, so this test gives the same answer on every call; if Badge
      // implemented neither interface, any bundle holding myBadge would throw.
      if (Parcelable.class.isAssignableFrom(Badge.class) || Serializable.class.isAssignableFrom(Badge.class)) {
        myBadge = (Badge) bundle.get("myBadge");
      } else {
        throw new UnsupportedOperationException(Badge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("myBadge", myBadge);
    } else {
      // A missing key and a key mapped to null both make getMyBadge return null.
      __result.values.put("myBadge", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCurrentPage() {
    // Unboxes the stored Integer; fromBundle always puts currentPage, so this never unboxes a
    // null.
    return (int) values.get("currentPage");
  }

  @SuppressWarnings("unchecked")
  public Badge getMyBadge() {
    return (Badge) values.get("myBadge");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GamificationFragmentArgs that = (GamificationFragmentArgs) object;
    if (values.containsKey("currentPage") != that.values.containsKey("currentPage")) {
      return false;
    }
    if (getCurrentPage() != that.getCurrentPage()) {
      return false;
    }
    if (values.containsKey("myBadge") != that.values.containsKey("myBadge")) {
      return false;
    }
    if (getMyBadge() != null ? !getMyBadge().equals(that.getMyBadge()) : that.getMyBadge() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int __result = 1;
    // Example: currentPage 2 and no badge give 31*1+2 = 33, then 31*33+0 = 1023.
    __result = 31 * __result + getCurrentPage();
    __result = 31 * __result + (getMyBadge() != null ? getMyBadge().hashCode() : 0);
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "GamificationFragmentArgs{"
        + "currentPage=" + getCurrentPage()
        + ", myBadge=" + getMyBadge()
        + "}";
  }
}
