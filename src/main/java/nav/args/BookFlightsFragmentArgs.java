/*
 * Reads the navigation argument "type" from a Bundle into a holder, then compares, hashes and
 * prints instances by that single value. fromBundle is the only way to build one, since the
 * constructor is private.
 */
package nav.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BookFlightsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private BookFlightsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookFlightsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BookFlightsFragmentArgs __result = new BookFlightsFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(BookFlightsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      // A key that is present but holds null is rejected; only a missing key falls back to the
      // default.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      // A missing key defaults to an empty string, so getType never returns null for an instance
      // built by fromBundle.
      __result.arguments.put("type", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getType() {
    return (String) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BookFlightsFragmentArgs that = (BookFlightsFragmentArgs) object;
    // Every branch of fromBundle stores "type", so for instances it builds this check always
    // passes.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the 31-multiplier pattern over the one value, so instances that are equal by type hash
    // the same.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BookFlightsFragmentArgs{"
        + "type=" + getType()
        + "}";
  }
}
