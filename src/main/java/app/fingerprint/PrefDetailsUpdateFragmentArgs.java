/*
 * Holds the navigation arguments of the details-update screen after they are read from a Bundle.
 * fromBundle is the only way to create an instance, and it always stores both keys in the map,
 * falling back to 0 and null when a key is missing. The getters cast the stored values back to
 * their types. equals, hashCode and toString are all built from those two values.
 */
package app.fingerprint;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.local_db.HolidayPreference;

import java.util.Arrays;
import java.util.HashMap;

public class PrefDetailsUpdateFragmentArgs implements NavArgs {
   /**
    * After fromBundle both keys are always present, so the getters never miss a key.
    */
   private final HashMap values = new HashMap();

   private PrefDetailsUpdateFragmentArgs() {
   }

   @NonNull
   public static PrefDetailsUpdateFragmentArgs fromBundle(@NonNull Bundle bundle) {
      PrefDetailsUpdateFragmentArgs args = new PrefDetailsUpdateFragmentArgs();
      // The class loader is set before reading so that the HolidayPreference parcelables can be
      // unmarshalled.
      bundle.setClassLoader(PrefDetailsUpdateFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("activity_type")) {
         int activityType = bundle.getInt("activity_type");
         args.values.put("activity_type", Integer.valueOf(activityType));
      } else {
         // Missing key defaults to 0, so the unboxing in getActivityType never meets null.
         args.values.put("activity_type", Integer.valueOf(0));
      }

      if(bundle.containsKey("filters")) {
         Parcelable[] parcelables = bundle.getParcelableArray("filters");
         HolidayPreference[] filters;
         if(parcelables == null) {
            filters = null;
         } else {
            // getParcelableArray returns Parcelable[], which cannot be cast to
            // HolidayPreference[]; copying into a typed array of the same length, e.g. 3 in, 3
            // out, lets getFilters cast it. An element of another type makes arraycopy throw
            // ArrayStoreException.
            filters = new HolidayPreference[parcelables.length];
            System.arraycopy(parcelables, 0, filters, 0, parcelables.length);
         }

         args.values.put("filters", filters);
      } else {
         // An absent key and an explicit null both end up as null filters.
         args.values.put("filters", null);
      }

      return args;
   }

   public int getActivityType() {
      return ((Integer)this.values.get("activity_type")).intValue();
   }

   public HolidayPreference[] getFilters() {
      return (HolidayPreference[])this.values.get("filters");
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other == null || this.getClass() != other.getClass()) {
         return false;
      }
      PrefDetailsUpdateFragmentArgs that = (PrefDetailsUpdateFragmentArgs)other;
      if(this.values.containsKey("activity_type") != that.values.containsKey("activity_type")) {
         return false;
      }
      if(this.getActivityType() != that.getActivityType()) {
         return false;
      }
      if(this.values.containsKey("filters") != that.values.containsKey("filters")) {
         return false;
      }
      if(this.getFilters() != null ? !this.getFilters().equals(that.getFilters()) : that.getFilters() != null) {
         return false;
      }
      return true;
   }

   public int hashCode() {
      // Example: activityType 2 with null filters gives Arrays.hashCode(null) = 0, so the result
      // is (2 + 31) * 31 = 1023.
      return (this.getActivityType() + 31) * 31 + Arrays.hashCode(this.getFilters());
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PrefDetailsUpdateFragmentArgs{");
      builder.append("activityType=");
      builder.append(this.getActivityType());
      builder.append(", ");
      builder.append("filters=");
      builder.append(this.getFilters());
      builder.append("}");
      return builder.toString();
   }
}
