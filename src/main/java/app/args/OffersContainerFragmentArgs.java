/*
 * Turns a Bundle into the offers container's navigation arguments: two int page indexes and an
 * offer id string. Each absent key gets a default (0, 0 and an empty string), and a present offer
 * id that is null is rejected. Only fromBundle builds instances, so all three keys are always in
 * the map. Equality and hashing compare the three values.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OffersContainerFragmentArgs implements NavArgs {
  /**
   * Filled only by fromBundle, which puts all three keys, so the int unboxing in getPage and
   * getWishpage always finds a value.
   */
  private final HashMap arguments = new HashMap();

  private OffersContainerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OffersContainerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OffersContainerFragmentArgs __result = new OffersContainerFragmentArgs();
    // Setting the class loader first lets the Bundle resolve this app's classes while it
    // unparcels.
    bundle.setClassLoader(OffersContainerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("page")) {
      int page;
      page = bundle.getInt("page");
      __result.arguments.put("page", page);
    } else {
      __result.arguments.put("page", 0);
    }
    if (bundle.containsKey("wishpage")) {
      int wishpage;
      wishpage = bundle.getInt("wishpage");
      __result.arguments.put("wishpage", wishpage);
    } else {
      __result.arguments.put("wishpage", 0);
    }
    if (bundle.containsKey("offerId")) {
      String offerId;
      offerId = bundle.getString("offerId");
      // A key that is present but holds null throws here instead of taking the default, so
      // getOfferId never returns null.
      if (offerId == null) {
        throw new IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("offerId", offerId);
    } else {
      // An absent offer id is stored as the empty string rather than null.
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
    return (int) arguments.get("page");
  }

  @SuppressWarnings("unchecked")
  public int getWishpage() {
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
    OffersContainerFragmentArgs that = (OffersContainerFragmentArgs) object;
    if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
      return false;
    }
    if (getPage() != that.getPage()) {
      return false;
    }
    if (arguments.containsKey("wishpage") != that.arguments.containsKey("wishpage")) {
      return false;
    }
    if (getWishpage() != that.getWishpage()) {
      return false;
    }
    if (arguments.containsKey("offerId") != that.arguments.containsKey("offerId")) {
      return false;
    }
    // Compares offer ids by content, not by reference.
    if (getOfferId() != null ? !getOfferId().equals(that.getOfferId()) : that.getOfferId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds page, then wishpage, then the offer id's hash. For example, page 1 and wishpage 2 give
    // 31+1=32, then 32*31+2=994 before the offer id is added.
    result = 31 * result + getPage();
    result = 31 * result + getWishpage();
    result = 31 * result + (getOfferId() != null ? getOfferId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OffersContainerFragmentArgs{"
        + "page=" + getPage()
        + ", wishpage=" + getWishpage()
        + ", offerId=" + getOfferId()
        + "}";
  }
}
