/*
 * Reads the card-store screen's navigation arguments out of a Bundle into a private map, with a
 * default for each missing key, and exposes them through typed getters. fromBundle is the only way
 * to build an instance, and every branch puts its key, so each getter finds its key. equals,
 * hashCode and toString all work off those getters.
 */
package com.belbezo.guest.android.ui.cardstore;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.visa_card.MyCard;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public class CardStoreFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CardStoreFragmentArgs() {
  }

  @NonNull
  public static CardStoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CardStoreFragmentArgs __result = new CardStoreFragmentArgs();
    // Uses this class's loader so the bundle can unmarshal Parcelable or Serializable values such
    // as the MyCard.
    bundle.setClassLoader(CardStoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("page")) {
      int page;
      page = bundle.getInt("page");
      __result.arguments.put("page", page);
    } else {
      // A missing page defaults to 0, and a missing addCard defaults to false.
      __result.arguments.put("page", 0);
    }
    if (bundle.containsKey("addCard")) {
      boolean addCard;
      addCard = bundle.getBoolean("addCard");
      __result.arguments.put("addCard", addCard);
    } else {
      __result.arguments.put("addCard", false);
    }
    if (bundle.containsKey("parentGraph")) {
      String parentGraph;
      parentGraph = bundle.getString("parentGraph");
      // A key present with a null string throws IllegalArgumentException instead of taking the
      // default; only a missing key yields explore.
      if(parentGraph == null){
        throw new IllegalArgumentException("Argument \"parentGraph\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentGraph", parentGraph);
    } else {
      __result.arguments.put("parentGraph", "explore");
    }
    if (bundle.containsKey("card")) {
      // The type check is on the MyCard class, not the stored value, so it gives the same answer
      // for every bundle; a stored value of another type makes the cast throw ClassCastException.
      if (Parcelable.class.isAssignableFrom(MyCard.class) || Serializable.class.isAssignableFrom(MyCard.class)) {
        MyCard card = (MyCard) bundle.get("card");
        __result.arguments.put("card", card);
      } else {
        throw new UnsupportedOperationException(MyCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing card is stored as null, so getCard can return null while the other getters
      // return non-null values.
      __result.arguments.put("card", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getAddCard() {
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

  @SuppressWarnings("unchecked")
  public String getParentGraph() {
    return (String) arguments.get("parentGraph");
  }

  @SuppressWarnings({"unchecked", "RedundantSuppression"})
  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    CardStoreFragmentArgs that = (CardStoreFragmentArgs) object;
    // After fromBundle both maps hold all four keys, so these presence checks agree and the result
    // rests on the value comparisons.
    if (arguments.containsKey("page") != that.arguments.containsKey("page")) {
      return false;
    }
    if (getPage() != that.getPage()) {
      return false;
    }
    if (arguments.containsKey("addCard") != that.arguments.containsKey("addCard")) {
      return false;
    }
    if (getAddCard() != that.getAddCard()) {
      return false;
    }
    if (arguments.containsKey("parentGraph") != that.arguments.containsKey("parentGraph")) {
      return false;
    }
    if (getParentGraph() != null ? !getParentGraph().equals(that.getParentGraph()) : that.getParentGraph() != null) {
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
    // Folds the four values in a fixed order with multiplier 31; for page 2 and addCard true the
    // running value goes 1, 33, 1024 before the parentGraph and card hashes are added.
    result = 31 * result + getPage();
    result = 31 * result + (getAddCard() ? 1 : 0);
    result = 31 * result + (getParentGraph() != null ? getParentGraph().hashCode() : 0);
    result = 31 * result + (getCard() != null ? getCard().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CardStoreFragmentArgs{"
        + "page=" + getPage()
        + ", addCard=" + getAddCard()
        + ", parentGraph=" + getParentGraph()
        + ", card=" + getCard()
        + "}";
  }
}
