/*
 * Builds the partner content screen's navigation arguments from a Bundle: an optional Partner and
 * a page name string. An absent partner becomes null, and an absent page name becomes an empty
 * string. A page name key that is present but null is rejected. Only fromBundle creates instances,
 * and equality, hashing and toString read the stored values through the getters.
 */
package app.explore.di;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.explore.Partner;

import java.io.Serializable;
import java.util.HashMap;

public class PartnerContentFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PartnerContentFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PartnerContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PartnerContentFragmentArgs __result = new PartnerContentFragmentArgs();
    // Set before any read so the Partner parcelable can be resolved with this app's classes.
    bundle.setClassLoader(PartnerContentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("partner")) {
      Partner partner;
      // Partner is a fixed class, so this check either always passes or always throws, no matter
      // what the Bundle holds.
      if (Parcelable.class.isAssignableFrom(Partner.class) || Serializable.class.isAssignableFrom(Partner.class)) {
        partner = (Partner) bundle.get("partner");
      } else {
        throw new UnsupportedOperationException(Partner.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("partner", partner);
    } else {
      // Unlike pageName, a missing partner is stored as null, so getPartner callers must handle
      // null.
      __result.arguments.put("partner", null);
    }
    if (bundle.containsKey("pageName")) {
      String pageName;
      pageName = bundle.getString("pageName");
      if (pageName == null) {
        // A present but null page name throws here rather than taking the empty default, so
        // getPageName never returns null.
        throw new IllegalArgumentException("Argument \"pageName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("pageName", pageName);
    } else {
      __result.arguments.put("pageName", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPageName() {
    return (String) arguments.get("pageName");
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
    PartnerContentFragmentArgs that = (PartnerContentFragmentArgs) object;
    if (arguments.containsKey("partner") != that.arguments.containsKey("partner")) {
      return false;
    }
    // Each field is compared by equals, and two null partners count as equal.
    if (getPartner() != null ? !getPartner().equals(that.getPartner()) : that.getPartner() != null) {
      return false;
    }
    if (arguments.containsKey("pageName") != that.arguments.containsKey("pageName")) {
      return false;
    }
    if (getPageName() != null ? !getPageName().equals(that.getPageName()) : that.getPageName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the partner's hash and then the page name's hash, with multiplier 31; a null partner
    // contributes 0.
    result = 31 * result + (getPartner() != null ? getPartner().hashCode() : 0);
    result = 31 * result + (getPageName() != null ? getPageName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PartnerContentFragmentArgs{"
        + "partner=" + getPartner()
        + ", pageName=" + getPageName()
        + "}";
  }
}
