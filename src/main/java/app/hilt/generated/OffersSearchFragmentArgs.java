/*
 * Parses the offer search screen's arguments from a Bundle: keyword is required and non-null,
 * while filters is optional and may be null. Values are stored in a private map and read back
 * through typed getters, which equals, hashCode and toString also use. A missing or null keyword
 * ends construction with IllegalArgumentException, so every instance holds a non-null keyword.
 */
package app.hilt.generated;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.local_db.HolidayPreference;

import java.util.Arrays;
import java.util.HashMap;

public class OffersSearchFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private OffersSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OffersSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OffersSearchFragmentArgs __result = new OffersSearchFragmentArgs();
    bundle.setClassLoader(OffersSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("keyword")) {
      String keyword;
      // getString yields null both for a stored null and for a value of another type, and the
      // check below rejects either case.
      keyword = bundle.getString("keyword");
      if (keyword == null) {
        throw new IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("keyword", keyword);
    } else {
      throw new IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("filters")) {
      HolidayPreference[] filters;
      // The bundle returns a Parcelable array. Its elements are copied into a HolidayPreference
      // array, and arraycopy throws ArrayStoreException if any element is not a HolidayPreference.
      Parcelable[] __array = bundle.getParcelableArray("filters");
      if (__array != null) {
        filters = new HolidayPreference[__array.length];
        System.arraycopy(__array, 0, filters, 0, __array.length);
      } else {
        filters = null;
      }
      __result.arguments.put("filters", filters);
    } else {
      // An absent key and a stored null array both leave a null entry, which getFilters returns as
      // is.
      __result.arguments.put("filters", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public HolidayPreference[] getFilters() {
    return (HolidayPreference[]) arguments.get("filters");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getKeyword() {
    return (String) arguments.get("keyword");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OffersSearchFragmentArgs that = (OffersSearchFragmentArgs) object;
    if (arguments.containsKey("keyword") != that.arguments.containsKey("keyword")) {
      return false;
    }
    if (getKeyword() != null ? !getKeyword().equals(that.getKeyword()) : that.getKeyword() != null) {
      return false;
    }
    if (arguments.containsKey("filters") != that.arguments.containsKey("filters")) {
      return false;
    }
    if (getFilters() != null ? !getFilters().equals(that.getFilters()) : that.getFilters() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getKeyword() != null ? getKeyword().hashCode() : 0);
    // Example: keyword "a", whose hash is 97, with null filters gives 31 + 97 = 128, then 128 * 31
    // + 0 = 3968, because Arrays.hashCode(null) is 0.
    result = 31 * result + Arrays.hashCode(getFilters());
    return result;
  }

  @Override
  public String toString() {
    return "OffersSearchFragmentArgs{"
        + "keyword=" + getKeyword()
        + ", filters=" + getFilters()
        + "}";
  }
}
