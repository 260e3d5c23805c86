/*
 * Turns a navigation Bundle into a read-only holder for one string argument, rewardStoreLink.
 * fromBundle is the only way to build an instance, and it always stores a value.
 * getRewardStoreLink therefore returns the bundle's string or "" when the key is absent, and
 * equals, hashCode and toString all use that value.
 */
package app.explore.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RewardsStoreFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RewardsStoreFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RewardsStoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RewardsStoreFragmentArgs __result = new RewardsStoreFragmentArgs();
    bundle.setClassLoader(RewardsStoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rewardStoreLink")) {
      String rewardStoreLink;
      rewardStoreLink = bundle.getString("rewardStoreLink");
      // A key that is present but holds null is rejected with an exception; only an absent key
      // falls back to "".
      if (rewardStoreLink == null) {
        throw new IllegalArgumentException("Argument \"rewardStoreLink\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rewardStoreLink", rewardStoreLink);
    } else {
      __result.arguments.put("rewardStoreLink", "");
    }
    return __result;
  }

  public String getRewardStoreLink() {
    return (String) arguments.get("rewardStoreLink");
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
    RewardsStoreFragmentArgs that = (RewardsStoreFragmentArgs) object;
    // Both sides were filled by fromBundle, so this key check never differs and the value
    // comparison below decides equality.
    if (arguments.containsKey("rewardStoreLink") != that.arguments.containsKey("rewardStoreLink")) {
      return false;
    }
    if (getRewardStoreLink() != null ? !getRewardStoreLink().equals(that.getRewardStoreLink()) : that.getRewardStoreLink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the default link "" this yields 31 * 1 + 0 = 31.
    result = 31 * result + (getRewardStoreLink() != null ? getRewardStoreLink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardsStoreFragmentArgs{"
        + "rewardStoreLink=" + getRewardStoreLink()
        + "}";
  }
}
