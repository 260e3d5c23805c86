/*
 * Reads the card application screen's navigation arguments from a Bundle into a private map, with
 * a default for each missing key: an optional MyCard and six strings (name, number, year, month,
 * cvv and mode). fromBundle is the only construction path. The getters cast map values back to
 * their types, and equals, hashCode and toString are built from those getters in the same field
 * order.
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
public class MyCardApplicationFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MyCardApplicationFragmentArgs() {
  }

  @NonNull
  public static MyCardApplicationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MyCardApplicationFragmentArgs __result = new MyCardApplicationFragmentArgs();
    // Setting this class's loader lets the bundle unmarshal the MyCard value stored under card.
    bundle.setClassLoader(MyCardApplicationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("card")) {
      // The check looks at the MyCard class, not the stored value, so a value of another type
      // fails at the cast with ClassCastException.
      if (Parcelable.class.isAssignableFrom(MyCard.class) || Serializable.class.isAssignableFrom(MyCard.class)) {
        MyCard card = (MyCard) bundle.get("card");
        __result.arguments.put("card", card);
      } else {
        throw new UnsupportedOperationException(MyCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing card maps to null, so getCard is the one getter here that can return null.
      __result.arguments.put("card", null);
    }
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      // An explicitly null name throws IllegalArgumentException; only an absent key takes the
      // empty-string default. The same rule holds for number, year, month, cvv and mode below.
      if(name == null){
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      // The empty default keeps getName non-null, so callers can call string methods on it without
      // a null check.
      __result.arguments.put("name", "");
    }

    // Same pattern: a present non-null value is kept, a present null throws, and an absent key
    // becomes empty.
    if (bundle.containsKey("number")) {
      String number;
      number = bundle.getString("number");
      if(number == null){
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("number", number);
    } else {
      __result.arguments.put("number", "");
    }

    // Year is read and kept as a string, not a number, exactly as given.
    if (bundle.containsKey("year")) {
      String year;
      year = bundle.getString("year");
      if(year == null){
        throw new IllegalArgumentException("Argument \"year\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("year", year);
    } else {
      __result.arguments.put("year", "");
    }

    // Month, like year, stays a string; no range or format is checked here.
    if (bundle.containsKey("month")) {
      String month;
      month = bundle.getString("month");
      if(month == null){
        throw new IllegalArgumentException("Argument \"month\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("month", month);
    } else {
      __result.arguments.put("month", "");
    }

    // The cvv value is held in the map and appears in toString output like every other field.
    if (bundle.containsKey("cvv")) {
      String cvv;
      cvv = bundle.getString("cvv");
      if(cvv == null){
        throw new IllegalArgumentException("Argument \"cvv\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cvv", cvv);
    } else {
      __result.arguments.put("cvv", "");
    }

    // Mode is free text; no fixed set of values is checked here.
    if (bundle.containsKey("mode")) {
      String mode;
      mode = bundle.getString("mode");
      if(mode == null){
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mode", mode);
    } else {
      __result.arguments.put("mode", "");
    }

    return __result;
  }

  @SuppressWarnings("unchecked")
  public MyCard getCard() {
    return (MyCard) arguments.get("card");
  }

  @SuppressWarnings("unchecked")
  public String getCvv() {
    return (String) arguments.get("cvv");
  }

  @SuppressWarnings("unchecked")
  public String getMode() {
    return (String) arguments.get("mode");
  }

  @SuppressWarnings("unchecked")
  public String getMonth() {
    return (String) arguments.get("month");
  }

  @SuppressWarnings("unchecked")
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings({"unchecked", "RedundantSuppression"})
  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    MyCardApplicationFragmentArgs that = (MyCardApplicationFragmentArgs) object;
    // Each pair of checks compares key presence and then the value with null-safe equals; after
    // fromBundle both maps hold all seven keys, so the presence checks agree.
    if (arguments.containsKey("card") != that.arguments.containsKey("card")) {
      return false;
    }
    if (getCard() != null ? !getCard().equals(that.getCard()) : that.getCard() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
      return false;
    }
    if (getNumber() != null ? !getNumber().equals(that.getNumber()) : that.getNumber() != null) {
      return false;
    }
    if (arguments.containsKey("year") != that.arguments.containsKey("year")) {
      return false;
    }
    if (getYear() != null ? !getYear().equals(that.getYear()) : that.getYear() != null) {
      return false;
    }
    if (arguments.containsKey("month") != that.arguments.containsKey("month")) {
      return false;
    }
    if (getMonth() != null ? !getMonth().equals(that.getMonth()) : that.getMonth() != null) {
      return false;
    }
    if (arguments.containsKey("cvv") != that.arguments.containsKey("cvv")) {
      return false;
    }
    if (getCvv() != null ? !getCvv().equals(that.getCvv()) : that.getCvv() != null) {
      return false;
    }
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public String getNumber() {
    return (String) arguments.get("number");
  }

  @SuppressWarnings("unchecked")
  public String getYear() {
    return (String) arguments.get("year");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the seven values in the same order as equals, multiplying by 31 at each step and
    // using 0 for a null value, so equal arguments give equal hashes.
    result = 31 * result + (getCard() != null ? getCard().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
    result = 31 * result + (getYear() != null ? getYear().hashCode() : 0);
    result = 31 * result + (getMonth() != null ? getMonth().hashCode() : 0);
    result = 31 * result + (getCvv() != null ? getCvv().hashCode() : 0);
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints every value in field order, starting with the card's own toString.
    return "MyCardApplicationFragmentArgs{"
        + "card=" + getCard()
        + ", name=" + getName()
        + ", number=" + getNumber()
        + ", year=" + getYear()
        + ", month=" + getMonth()
        + ", cvv=" + getCvv()
        + ", mode=" + getMode()
        + "}";
  }
}
