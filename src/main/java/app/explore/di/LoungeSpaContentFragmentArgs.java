/*
 * Reads one optional Partner navigation argument from a Bundle for the lounge and spa content
 * screen and keeps it in a private map. Instances are built only by fromBundle, which stores null
 * when the key is absent. Equality, hashing and toString all go through getPartner.
 */
package app.explore.di;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.explore.Partner;

import java.io.Serializable;
import java.util.HashMap;

public class LoungeSpaContentFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LoungeSpaContentFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LoungeSpaContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoungeSpaContentFragmentArgs __result = new LoungeSpaContentFragmentArgs();
    // The loader must be set before reading the key, so the Partner value unparcels with this
    // app's classes.
    bundle.setClassLoader(LoungeSpaContentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("partner")) {
      Partner partner;
      // Partner is a fixed class, so this check gives the same answer on every call; when it
      // fails, fromBundle throws instead of reading the key.
      if (Parcelable.class.isAssignableFrom(Partner.class) || Serializable.class.isAssignableFrom(Partner.class)) {
        partner = (Partner) bundle.get("partner");
      } else {
        throw new UnsupportedOperationException(Partner.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("partner", partner);
    } else {
      // An absent partner becomes null, so getPartner may return null.
      __result.arguments.put("partner", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Partner getPartner() {
    return (Partner) arguments.get("partner");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoungeSpaContentFragmentArgs that = (LoungeSpaContentFragmentArgs) object;
    if (arguments.containsKey("partner") != that.arguments.containsKey("partner")) {
      return false;
    }
    // Compares partners with Partner's own equals and treats two nulls as equal.
    if (getPartner() != null ? !getPartner().equals(that.getPartner()) : that.getPartner() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null partner adds 0, giving 31*1+0=31.
    result = 31 * result + (getPartner() != null ? getPartner().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoungeSpaContentFragmentArgs{"
        + "partner=" + getPartner()
        + "}";
  }
}
