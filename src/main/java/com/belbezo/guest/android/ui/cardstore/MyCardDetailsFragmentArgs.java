/*
 * Reads the card details screen's navigation arguments, an array of MyCard and a position, from a
 * Bundle into a private map. The array defaults to null and the position to 0, and both are
 * exposed through typed getters used by equals, hashCode and toString.
 */
package com.belbezo.guest.android.ui.cardstore;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.visa_card.MyCard;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("all")
public class MyCardDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MyCardDetailsFragmentArgs() {
  }

  @NonNull
  public static MyCardDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MyCardDetailsFragmentArgs __result = new MyCardDetailsFragmentArgs();
    bundle.setClassLoader(MyCardDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("myCards")) {
      MyCard[] myCards;
      // The array comes back typed as Parcelable[], so its elements are copied into a new
      // MyCard[]; arraycopy throws ArrayStoreException if any element is not a MyCard.
      Parcelable[] __array = bundle.getParcelableArray("myCards");
      if (__array != null) {
        myCards = new MyCard[__array.length];
        System.arraycopy(__array, 0, myCards, 0, __array.length);
      } else {
        // A key present with a null array is kept as null, the same as a missing key.
        myCards = null;
      }
      __result.arguments.put("myCards", myCards);
    } else {
      __result.arguments.put("myCards", null);
    }
    if (bundle.containsKey("position")) {
      int position;
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      // Position is not checked against the array length here.
      __result.arguments.put("position", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public MyCard[] getMyCards() {
    return (MyCard[]) arguments.get("myCards");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    return (int) arguments.get("position");
  }

  @SuppressWarnings({"unchecked", "RedundantSuppression"})
  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    MyCardDetailsFragmentArgs that = (MyCardDetailsFragmentArgs) object;
    if (arguments.containsKey("myCards") != that.arguments.containsKey("myCards")) {
      return false;
    }
    if (getMyCards() != null ? !getMyCards().equals(that.getMyCards()) : that.getMyCards() != null) {
      return false;
    }
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode gives 0 for a null array; with no cards and position 3 the result runs 1,
    // 31, 964.
    result = 31 * result + (Arrays.hashCode(getMyCards()));
    result = 31 * result + getPosition();
    return result;
  }

  @Override
  public String toString() {
    return "MyCardDetailsFragmentArgs{"
        + "myCards=" + getMyCards()
        + ", position=" + getPosition()
        + "}";
  }
}
