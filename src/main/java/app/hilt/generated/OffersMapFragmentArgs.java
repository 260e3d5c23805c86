/*
 * Holds the navigation arguments for the offers map screen, read from a Bundle into a private map
 * keyed by argument name. fromBundle stores both keys unless it throws: it fills a null location
 * and a false zoom when they are absent. The typed getters therefore never find a missing entry,
 * and equals, hashCode and toString work only through those getters.
 */
package app.hilt.generated;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;

public class OffersMapFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OffersMapFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OffersMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OffersMapFragmentArgs __result = new OffersMapFragmentArgs();
    // Sets the class loader before any read so a parcelled LatLng can be rebuilt with this app's
    // classes.
    bundle.setClassLoader(OffersMapFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("location")) {
      // Tests the LatLng type itself, not the stored value. If it implemented neither interface, a
      // present key would throw instead of being read.
      if (Parcelable.class.isAssignableFrom(LatLng.class) || Serializable.class.isAssignableFrom(LatLng.class)) {
        LatLng location = (LatLng) bundle.get("location");
        __result.arguments.put("location", location);
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("location", null);
    }
    if (bundle.containsKey("zoom")) {
      boolean zoom = bundle.getBoolean("zoom");
      __result.arguments.put("zoom", zoom);
    } else {
      // A missing zoom becomes false, so getZoom can unbox it without meeting null.
      __result.arguments.put("zoom", Boolean.FALSE);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public LatLng getLocation() {
    return (LatLng) arguments.get("location");
  }

  @SuppressWarnings("unchecked")
  public boolean getZoom() {
    // Unboxing is safe here because fromBundle always puts a Boolean under this key.
    return (boolean) arguments.get("zoom");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OffersMapFragmentArgs that = (OffersMapFragmentArgs) object;
    if (arguments.containsKey("location") != that.arguments.containsKey("location")) {
      return false;
    }
    if (getLocation() != null ? !getLocation().equals(that.getLocation()) : that.getLocation() != null) {
      return false;
    }
    if (arguments.containsKey("zoom") != that.arguments.containsKey("zoom")) {
      return false;
    }
    if (getZoom() != that.getZoom()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null location with zoom true gives 31 * 1 + 0 = 31, then 31 * 31 + 1 = 962.
    result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
    result = 31 * result + (getZoom() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OffersMapFragmentArgs{"
        + "location=" + getLocation()
        + ", zoom=" + getZoom()
        + "}";
  }
}
