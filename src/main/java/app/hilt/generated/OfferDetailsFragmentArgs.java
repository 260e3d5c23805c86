/*
 * Turns the offer details screen's Bundle arguments into a value object holding one required
 * offerId string. fromBundle is the only way to build one and throws IllegalArgumentException when
 * offerId is missing or null; equals, hashCode and toString all work from that one value.
 */
package app.hilt.generated;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OfferDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OfferDetailsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OfferDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OfferDetailsFragmentArgs __result = new OfferDetailsFragmentArgs();
    // Points the bundle at this class's loader before any value is read from it.
    bundle.setClassLoader(OfferDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("offerId")) {
      String offerId;
      offerId = bundle.getString("offerId");
      // A key present with a null value fails just like a missing key, so getOfferId never returns
      // null for a built instance.
      if (offerId == null) {
        throw new IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("offerId", offerId);
    } else {
      throw new IllegalArgumentException("Required argument \"offerId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getOfferId() {
    return (String) arguments.get("offerId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OfferDetailsFragmentArgs that = (OfferDetailsFragmentArgs) object;
    if (arguments.containsKey("offerId") != that.arguments.containsKey("offerId")) {
      return false;
    }
    if (getOfferId() != null ? !getOfferId().equals(that.getOfferId()) : that.getOfferId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: offerId "A" gives 31 * 1 + 65 = 96.
    result = 31 * result + (getOfferId() != null ? getOfferId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OfferDetailsFragmentArgs{"
        + "offerId=" + getOfferId()
        + "}";
  }
}
