/*
 * Turns the offers screen's Bundle arguments into a value object with page, wishpage and offerId,
 * exposed by getters and compared by value. Every argument is optional: fromBundle fills a missing
 * page or wishpage with 0 and a missing offerId with an empty string, yet still throws
 * IllegalArgumentException when offerId is present but null.
 */
package app.hilt.generated;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OffersFragmentArgs implements NavArgs {
  /**
   * fromBundle always puts all three keys, so the getters never look up a missing one.
   */
  private final HashMap arguments = new HashMap();

  private OffersFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OffersFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OffersFragmentArgs __result = new OffersFragmentArgs();
    bundle.setClassLoader(OffersFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("page")) {
      int page;
      // Bundle.getInt yields 0 when the value stored under page is not an int.
      page = bundle.getInt("page");
      __result.arguments.put("page", page);
    } else {
      __result.arguments.put("page", 0);
    }
    // The key is the lowercase "wishpage", matching toString, not the getter's spelling.
    if (bundle.containsKey("wishpage")) {
      int wishPage;
      wishPage = bundle.getInt("wishpage");
      __result.arguments.put("wishpage", wishPage);
    } else {
      __result.arguments.put("wishpage", 0);
    }
    if (bundle.containsKey("offerId")) {
      String offerId;
      offerId = bundle.getString("offerId");
      if (offerId == null) {
        throw new IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("offerId", offerId);
    } else {
      __result.arguments.put("offerId", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getOfferId() {
    return (String) arguments.get("offerId");
  }

  @SuppressWarnings("unchecked")
  public int getPage() {
    // Unboxing cannot meet null here, since fromBundle always stores a number under page.
    return (int) arguments.get("page");
  }

  @SuppressWarnings("unchecked")
  public int getWishPage() {
    return (int) arguments.get("wishpage");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OffersFragmentArgs that = (OffersFragmentArgs) object;
    // Both maps always hold all three keys, so these presence checks agree and the value checks
    // decide the result.
    if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
      return false;
    }
    if (getPage() != that.getPage()) {
      return false;
    }
    if (arguments.containsKey("wishpage") != that.arguments.containsKey("wishpage")) {
      return false;
    }
    if (getWishPage() != that.getWishPage()) {
      return false;
    }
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
    // Example: page 2, wishpage 1, offerId "" gives (33 * 31 + 1) * 31 + 0 = 31744.
    result = 31 * result + getPage();
    result = 31 * result + getWishPage();
    result = 31 * result + (getOfferId() != null ? getOfferId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OffersFragmentArgs{"
        + "page=" + getPage()
        + ", wishpage=" + getWishPage()
        + ", offerId=" + getOfferId()
        + "}";
  }
}
