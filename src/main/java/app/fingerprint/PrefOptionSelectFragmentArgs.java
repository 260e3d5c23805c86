/*
 * Reads the option-select screen's navigation arguments from a Bundle into a private map and
 * exposes them as typed getters. fromBundle is the only way to create an instance, and it always
 * stores both keys, using 0 for a missing activity_type and null for a missing month. Because of
 * this, the getters never meet an absent key. equals, hashCode and toString are all computed from
 * the same two values.
 */
package app.fingerprint;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.local_db.HolidayMonth;

import java.io.Serializable;
import java.util.HashMap;

public class PrefOptionSelectFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private PrefOptionSelectFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static PrefOptionSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PrefOptionSelectFragmentArgs args = new PrefOptionSelectFragmentArgs();
        // The bundle uses this class's loader, so a stored HolidayMonth can be rebuilt when it is
        // read.
        bundle.setClassLoader(PrefOptionSelectFragmentArgs.class.getClassLoader());
        if(bundle.containsKey("activity_type")) {
            int activityType = bundle.getInt("activity_type");
            args.arguments.put("activity_type", activityType);
        }
        else {
            args.arguments.put("activity_type", 0);
        }

        if(bundle.containsKey("month")) {
            // This tests the class itself, not the stored value, so the branch depends only on
            // whether HolidayMonth is Parcelable or Serializable; the value read may still be
            // null.
            if((Parcelable.class.isAssignableFrom(HolidayMonth.class)) || (Serializable.class.isAssignableFrom(HolidayMonth.class))) {
                args.arguments.put("month", (HolidayMonth)bundle.get("month"));
            }
            else {
                throw new UnsupportedOperationException(HolidayMonth.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        else {
            args.arguments.put("month", null);
        }

        return args;
    }

    public int getActivityType() {
        // Unboxing is safe because fromBundle always puts an Integer under this key.
        return ((Integer)arguments.get("activity_type")).intValue();
    }

    public HolidayMonth getMonth() {
        return (HolidayMonth)arguments.get("month");
    }

    public boolean equals(Object object) {
        boolean result = true;
        if(this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(this.getClass() != object.getClass()) {
            return false;
        }

        // Every instance holds both keys, so for two instances built by fromBundle these presence
        // checks always match.
        if(this.arguments.containsKey("activity_type") != ((PrefOptionSelectFragmentArgs)object).arguments.containsKey("activity_type")) {
            return false;
        }

        if(this.getActivityType() != ((PrefOptionSelectFragmentArgs)object).getActivityType()) {
            return false;
        }

        if(this.arguments.containsKey("month") != ((PrefOptionSelectFragmentArgs)object).arguments.containsKey("month")) {
            return false;
        }

        // A set month is compared with equals; when this month is null, the other must be null
        // too.
        if(this.getMonth() != null) {
            if(this.getMonth().equals(((PrefOptionSelectFragmentArgs)object).getMonth())) {
                return result;
            }

            result = false;
            return result;
        }

        if(((PrefOptionSelectFragmentArgs)object).getMonth() == null) {
            return result;
        }

        result = false;
        return result;
    }

    public int hashCode() {
        int activityType = this.getActivityType();
        int monthHash = this.getMonth() != null ? this.getMonth().hashCode() : 0;
        // Example: activityType 2 with no month gives (2 + 31) * 31 + 0 = 1023.
        return (activityType + 31) * 31 + monthHash;
    }

    public String toString() {
        return "PrefOptionSelectFragmentArgs{activityType=" + this.getActivityType() + ", month=" + this.getMonth() + "}";
    }
}
