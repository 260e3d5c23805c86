/*
 * Turns a navigation Bundle into a read-only holder for one string argument, url. fromBundle is
 * the only way to build an instance, and it always stores a value. getUrl therefore returns the
 * bundle's string or "" when the key is absent, and equals, hashCode and toString all use that
 * value.
 */
package app.explore.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GuestPayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private GuestPayFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GuestPayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuestPayFragmentArgs __result = new GuestPayFragmentArgs();
    bundle.setClassLoader(GuestPayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      // A key that is present but holds null is rejected with an exception; only an absent key
      // falls back to "".
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      __result.arguments.put("url", "");
    }
    return __result;
  }

  public String getUrl() {
    return (String) arguments.get("url");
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
    GuestPayFragmentArgs that = (GuestPayFragmentArgs) object;
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the default url "" this yields 31 * 1 + 0 = 31.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuestPayFragmentArgs{"
        + "url=" + getUrl()
        + "}";
  }
}
