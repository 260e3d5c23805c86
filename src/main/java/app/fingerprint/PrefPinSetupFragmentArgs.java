/*
 * Turns the PIN-setup screen's navigation Bundle into two int arguments, activity_type and
 * activity_reset_type, each defaulting to 0 when its key is absent. Instances come only from
 * fromBundle, so both keys are always in the map and the unboxing getters never see null. equals
 * compares both values, and hashCode and toString use the same pair.
 */
package app.fingerprint;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PrefPinSetupFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private PrefPinSetupFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static PrefPinSetupFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PrefPinSetupFragmentArgs args = new PrefPinSetupFragmentArgs();
        // The class loader is set before any read, in the same way as the other argument classes.
        bundle.setClassLoader(PrefPinSetupFragmentArgs.class.getClassLoader());
        if(bundle.containsKey("activity_type")) {
            int activityType = bundle.getInt("activity_type");
            args.arguments.put("activity_type", activityType);
        }
        else {
            args.arguments.put("activity_type", 0);
        }

        if(bundle.containsKey("activity_reset_type")) {
            args.arguments.put("activity_reset_type", bundle.getInt("activity_reset_type"));
            // Returns early once the bundle supplies the reset type, which skips the default of 0
            // below.
            return args;
        }

        args.arguments.put("activity_reset_type", 0);
        return args;
    }

    public int getActivityResetType() {
        return ((Integer)arguments.get("activity_reset_type")).intValue();
    }

    public int getActivityType() {
        return ((Integer)arguments.get("activity_type")).intValue();
    }

    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        // A null argument is never equal; otherwise the class must match and both ints must agree.
        if(object != null) {
            if(this.getClass() != object.getClass()) {
                return false;
            }
            else if(this.arguments.containsKey("activity_type") != ((PrefPinSetupFragmentArgs)object).arguments.containsKey("activity_type")) {
                return false;
            }
            else if(this.getActivityType() != ((PrefPinSetupFragmentArgs)object).getActivityType()) {
                return false;
            }
            else if(this.arguments.containsKey("activity_reset_type") != ((PrefPinSetupFragmentArgs)object).arguments.containsKey("activity_reset_type")) {
                return false;
            }
            else if(this.getActivityResetType() != ((PrefPinSetupFragmentArgs)object).getActivityResetType()) {
                return false;
            }
        }
        else {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Example: activityType 1 and activityResetType 3 give (1 + 31) * 31 + 3 = 995.
        return (this.getActivityType() + 31) * 31 + this.getActivityResetType();
    }

    public String toString() {
        return "PrefPinSetupFragmentArgs{activityType=" + this.getActivityType() + ", activityResetType=" + this.getActivityResetType() + "}";
    }
}
