/*
 * Unpacks three navigation arguments from a Bundle into a read-only holder. The title and url
 * strings each default to "" when their key is absent, and the isExparams boolean defaults to
 * true. fromBundle is the only way to create an instance and it fills all three keys, so the
 * getters never meet a missing entry. equals, hashCode and toString cover the three values in the
 * same order: title, url, isExparams.
 */
package app.explore.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WebContentFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private WebContentFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WebContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WebContentFragmentArgs __result = new WebContentFragmentArgs();
    bundle.setClassLoader(WebContentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // A present key holding null throws an exception instead of taking the "" default; the url
      // check below follows the same rule.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "");
    }
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      __result.arguments.put("url", "");
    }
    if (bundle.containsKey("isExparams")) {
      boolean isExparams;
      // Bundle.getBoolean returns false when the key holds a non-boolean value, so such a bundle
      // yields false here rather than the true default.
      isExparams = bundle.getBoolean("isExparams");
      __result.arguments.put("isExparams", isExparams);
    } else {
      __result.arguments.put("isExparams", true);
    }
    return __result;
  }

  public boolean getIsExparams() {
    // Unboxing cannot meet null, because fromBundle always stores a Boolean under this key.
    return (boolean) arguments.get("isExparams");
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  public String getUrl() {
    return (String) arguments.get("url");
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
    WebContentFragmentArgs that = (WebContentFragmentArgs) object;
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("isExparams") != that.arguments.containsKey("isExparams")) {
      return false;
    }
    if (getIsExparams() != that.getIsExparams()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    // The boolean adds 1 or 0 to the hash. For example, title "", url "" and true give 31 * (31 *
    // (31 * 1 + 0) + 0) + 1 = 29792.
    result = 31 * result + (getIsExparams() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebContentFragmentArgs{"
        + "title=" + getTitle()
        + ", url=" + getUrl()
        + ", isExparams=" + getIsExparams()
        + "}";
  }
}
