/*
 * Reads the partners list screen's navigation arguments from a Bundle: two page name strings and
 * an optional Partner array, stored under their argument names in a private map. Absent strings
 * become empty strings, and a present string key holding null throws. The partner array is copied
 * element by element into a Partner[]. Only fromBundle creates instances. Equality, hashing and
 * toString read the stored values through the getters.
 */
package app.explore.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.explore.Partner;

import java.util.HashMap;

public class PartnersFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PartnersFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PartnersFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PartnersFragmentArgs __result = new PartnersFragmentArgs();
    // Must be set before reading, so the parcelables in the partners array unparcel with this
    // app's classes.
    bundle.setClassLoader(PartnersFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("listPageName")) {
      String listPageName;
      listPageName = bundle.getString("listPageName");
      if (listPageName == null) {
        // A present key holding null is rejected here, so getListPageName never returns null.
        throw new IllegalArgumentException("Argument \"listPageName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("listPageName", listPageName);
    } else {
      __result.arguments.put("listPageName", "");
    }
    if (bundle.containsKey("contentPageName")) {
      String contentPageName;
      contentPageName = bundle.getString("contentPageName");
      if (contentPageName == null) {
        // The same rule applies to contentPageName: a present null throws, and an absent key
        // becomes the empty string.
        throw new IllegalArgumentException("Argument \"contentPageName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contentPageName", contentPageName);
    } else {
      __result.arguments.put("contentPageName", "");
    }
    if (bundle.containsKey("partners")) {
      Partner[] partners;
      // getParcelableArray returns a Parcelable array, not a Partner array. Casting it directly
      // would fail, so the elements are copied into a new Partner array instead; an element that
      // is not a Partner makes System.arraycopy throw ArrayStoreException.
      Object[] __array = bundle.getParcelableArray("partners");
      if (__array != null) {
        partners = new Partner[__array.length];
        System.arraycopy(__array, 0, partners, 0, __array.length);
      } else  {
        // Unlike the string arguments, a present key whose array is null is kept as null instead
        // of throwing.
        partners = null;
      }
      __result.arguments.put("partners", partners);
    } else {
      // An absent partners key also stores null, so getPartners may return null either way.
      __result.arguments.put("partners", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getContentPageName() {
    return (String) arguments.get("contentPageName");
  }

  @SuppressWarnings("unchecked")
  public String getListPageName() {
    return (String) arguments.get("listPageName");
  }

  @SuppressWarnings("unchecked")
  public Partner[] getPartners() {
    return (Partner[]) arguments.get("partners");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PartnersFragmentArgs that = (PartnersFragmentArgs) object;
    if (arguments.containsKey("listPageName") != that.arguments.containsKey("listPageName")) {
      return false;
    }
    if (getListPageName() != null ? !getListPageName().equals(that.getListPageName()) : that.getListPageName() != null) {
      return false;
    }
    if (arguments.containsKey("contentPageName") != that.arguments.containsKey("contentPageName")) {
      return false;
    }
    if (getContentPageName() != null ? !getContentPageName().equals(that.getContentPageName()) : that.getContentPageName() != null) {
      return false;
    }
    if (arguments.containsKey("partners") != that.arguments.containsKey("partners")) {
      return false;
    }
    if (getPartners() != null ? !getPartners().equals(that.getPartners()) : that.getPartners() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getListPageName() != null ? getListPageName().hashCode() : 0);
    result = 31 * result + (getContentPageName() != null ? getContentPageName().hashCode() : 0);
    // Arrays.hashCode hashes the array's elements and gives 0 for a null array, so a missing
    // partners argument adds nothing to the result.
    result = 31 * result + java.util.Arrays.hashCode(getPartners());
    return result;
  }

  @Override
  public String toString() {
    return "PartnersFragmentArgs{"
        + "listPageName=" + getListPageName()
        + ", contentPageName=" + getContentPageName()
        + ", partners=" + getPartners()
        + "}";
  }
}
