/*
 * Reads the card store container's navigation arguments from a Bundle into a private map and
 * serves them through typed getters. The constructor is private, so fromBundle is the only way to
 * get an instance. fromBundle puts all three keys, using defaults for absent ones, so every key is
 * in the map afterwards. equals, hashCode and toString all read through the getters and therefore
 * see the same defaults.
 */
package app.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.visa_card.MyCard;

import java.io.Serializable;
import java.util.HashMap;

public class CardStoreContainerFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name. Because fromBundle always fills "page" and "addCard", the
   * unboxing casts in getPage and isAddCard never meet a missing value.
   */
  private final HashMap arguments = new HashMap();

  private CardStoreContainerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CardStoreContainerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CardStoreContainerFragmentArgs __result = new CardStoreContainerFragmentArgs();
    // The class loader must be set before any read, so the Bundle can unparcel the MyCard value
    // with this app's classes.
    bundle.setClassLoader(CardStoreContainerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("page")) {
      int page;
      page = bundle.getInt("page");
      __result.arguments.put("page", page);
    } else {
      // An absent page defaults to 0, and an absent addCard defaults to false.
      __result.arguments.put("page", 0);
    }
    if (bundle.containsKey("addCard")) {
      boolean addCard;
      addCard = bundle.getBoolean("addCard");
      __result.arguments.put("addCard", addCard);
    } else {
      __result.arguments.put("addCard", false);
    }
    if (bundle.containsKey("card")) {
      MyCard card;
      // MyCard is a fixed class, so this runtime check either passes on every call or throws on
      // every call; it never depends on the Bundle's contents.
      if (Parcelable.class.isAssignableFrom(MyCard.class) || Serializable.class.isAssignableFrom(MyCard.class)) {
        card = (MyCard) bundle.get("card");
      } else {
        throw new UnsupportedOperationException(MyCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("card", card);
    } else {
      // An absent card is stored as null, so getCard may return null and callers must handle it.
      __result.arguments.put("card", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isAddCard() {
    return (boolean) arguments.get("addCard");
  }

  @SuppressWarnings("unchecked")
  public MyCard getCard() {
    return (MyCard) arguments.get("card");
  }

  @SuppressWarnings("unchecked")
  public int getPage() {
    return (int) arguments.get("page");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CardStoreContainerFragmentArgs that = (CardStoreContainerFragmentArgs) object;
    if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
      return false;
    }
    if (getPage() != that.getPage()) {
      return false;
    }
    if (arguments.containsKey("addCard") != that.arguments.containsKey("addCard")) {
      return false;
    }
    if (isAddCard() != that.isAddCard()) {
      return false;
    }
    if (arguments.containsKey("card") != that.arguments.containsKey("card")) {
      return false;
    }
    if (getCard() != null ? !getCard().equals(that.getCard()) : that.getCard() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the fields in a fixed order with multiplier 31. For example, page 2, addCard true and
    // no card give 31+2=33, then 33*31+1=1024, then 1024*31+0=31744.
    result = 31 * result + getPage();
    result = 31 * result + (isAddCard() ? 1 : 0);
    result = 31 * result + (getCard() != null ? getCard().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CardStoreContainerFragmentArgs{"
        + "page=" + getPage()
        + ", addCard=" + isAddCard()
        + ", card=" + getCard()
        + "}";
  }
}
