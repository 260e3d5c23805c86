/*
 * Turns a navigation Bundle into a fixed set of seven redeem-screen arguments kept in a map keyed
 * by argument name. fromBundle fills every key: the six string arguments fall back to an empty
 * string when absent and throw when present but null, while notificationSelected falls back to
 * null. Getters read and cast map entries, and equals, hashCode and toString walk all seven
 * arguments in one fixed order, so instances built from equal bundles compare equal.
 */
package app.dialcode.picker;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.local_db.Notification;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Args Class for Passing arguments - it's a NavArgs class that reads a Bundle into a set of arguments
 */
public class RedeemFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; because fromBundle puts all seven keys, the containsKey
     * checks in equals agree for any two instances it builds.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so fromBundle is the only way to build an instance.
     */
    @SuppressWarnings("unchecked")
    private RedeemFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static RedeemFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RedeemFragmentArgs __result = new RedeemFragmentArgs();
        // Sets the class loader before reading so a Parcelable or Serializable Notification can be
        // unmarshalled with this app's classes.
        bundle.setClassLoader(RedeemFragmentArgs.class.getClassLoader());
        // Each string argument follows the same rule: a missing key stores an empty string, a key
        // mapped to null throws IllegalArgumentException. For a bundle holding only firstName="x",
        // transId, miles2, redeemCurrency, redeemAmount and merchantName all become empty strings.
        if (bundle.containsKey("transId")) {
            String transId;
            transId = bundle.getString("transId");
            if (transId == null) {
                throw new IllegalArgumentException("Argument \"transId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("transId", transId);
        } else {
            __result.arguments.put("transId", "");
        }
        if (bundle.containsKey("firstName")) {
            String firstName;
            firstName = bundle.getString("firstName");
            if (firstName == null) {
                throw new IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("firstName", firstName);
        } else {
            __result.arguments.put("firstName", "");
        }
        if (bundle.containsKey("miles2")) {
            String miles2;
            miles2 = bundle.getString("miles2");
            if (miles2 == null) {
                throw new IllegalArgumentException("Argument \"miles2\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("miles2", miles2);
        } else {
            __result.arguments.put("miles2", "");
        }
        if (bundle.containsKey("redeemCurrency")) {
            String redeemCurrency;
            redeemCurrency = bundle.getString("redeemCurrency");
            if (redeemCurrency == null) {
                throw new IllegalArgumentException("Argument \"redeemCurrency\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("redeemCurrency", redeemCurrency);
        } else {
            __result.arguments.put("redeemCurrency", "");
        }
        if (bundle.containsKey("redeemAmount")) {
            String redeemAmount;
            redeemAmount = bundle.getString("redeemAmount");
            if (redeemAmount == null) {
                throw new IllegalArgumentException("Argument \"redeemAmount\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("redeemAmount", redeemAmount);
        } else {
            __result.arguments.put("redeemAmount", "");
        }
        if (bundle.containsKey("merchantName")) {
            String merchantName;
            merchantName = bundle.getString("merchantName");
            if (merchantName == null) {
                throw new IllegalArgumentException("Argument \"merchantName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("merchantName", merchantName);
        } else {
            __result.arguments.put("merchantName", "");
        }
        if (bundle.containsKey("notificationSelected")) {
            Notification notificationSelected;
            // Both checks depend only on the Notification type, so this branch either always reads
            // or always throws; the throw happens only when the key is present.
            if (Parcelable.class.isAssignableFrom(Notification.class) || Serializable.class.isAssignableFrom(Notification.class)) {
                // Unlike the strings, a present key mapped to null is stored as null, and a value
                // of another type fails the cast with ClassCastException.
                notificationSelected = (Notification) bundle.get("notificationSelected");
            } else {
                throw new UnsupportedOperationException(Notification.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("notificationSelected", notificationSelected);
        } else {
            // An absent key also stores null, so getNotificationSelected is the only getter that
            // may return null after fromBundle.
            __result.arguments.put("notificationSelected", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getFirstName() {
        // String getters return what fromBundle stored, never null for instances it built.
        return (String) arguments.get("firstName");
    }

    @SuppressWarnings("unchecked")
    public String getMerchantName() {
        return (String) arguments.get("merchantName");
    }

    @SuppressWarnings("unchecked")
    public String getMiles2() {
        return (String) arguments.get("miles2");
    }

    @SuppressWarnings("unchecked")
    public Notification getNotificationSelected() {
        return (Notification) arguments.get("notificationSelected");
    }

    @SuppressWarnings("unchecked")
    public String getRedeemAmount() {
        return (String) arguments.get("redeemAmount");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match, so a subclass instance is never equal to this one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RedeemFragmentArgs that = (RedeemFragmentArgs) object;
        // Each argument compares presence first and then value, null-safely, in declaration order;
        // the first mismatch returns false.
        if (arguments.containsKey("transId") != that.arguments.containsKey("transId")) {
            return false;
        }
        if (getTransId() != null ? !getTransId().equals(that.getTransId()) : that.getTransId() != null) {
            return false;
        }
        if (arguments.containsKey("firstName") != that.arguments.containsKey("firstName")) {
            return false;
        }
        if (getFirstName() != null ? !getFirstName().equals(that.getFirstName()) : that.getFirstName() != null) {
            return false;
        }
        if (arguments.containsKey("miles2") != that.arguments.containsKey("miles2")) {
            return false;
        }
        if (getMiles2() != null ? !getMiles2().equals(that.getMiles2()) : that.getMiles2() != null) {
            return false;
        }
        if (arguments.containsKey("redeemCurrency") != that.arguments.containsKey("redeemCurrency")) {
            return false;
        }
        if (getRedeemCurrency() != null ? !getRedeemCurrency().equals(that.getRedeemCurrency()) : that.getRedeemCurrency() != null) {
            return false;
        }
        if (arguments.containsKey("redeemAmount") != that.arguments.containsKey("redeemAmount")) {
            return false;
        }
        if (getRedeemAmount() != null ? !getRedeemAmount().equals(that.getRedeemAmount()) : that.getRedeemAmount() != null) {
            return false;
        }
        if (arguments.containsKey("merchantName") != that.arguments.containsKey("merchantName")) {
            return false;
        }
        if (getMerchantName() != null ? !getMerchantName().equals(that.getMerchantName()) : that.getMerchantName() != null) {
            return false;
        }
        if (arguments.containsKey("notificationSelected") != that.arguments.containsKey("notificationSelected")) {
            return false;
        }
        // Relies on Notification.equals; two null notifications count as equal.
        if (getNotificationSelected() != null ? !getNotificationSelected().equals(that.getNotificationSelected()) : that.getNotificationSelected() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public String getRedeemCurrency() {
        return (String) arguments.get("redeemCurrency");
    }

    @SuppressWarnings("unchecked")
    public String getTransId() {
        return (String) arguments.get("transId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        // Folds each argument's hash with multiplier 31, null counting as 0. With every argument
        // absent, all five empty strings and the null notification add 0, so result is 31^7, which
        // wraps in int arithmetic to 1742810335.
        int result = 1;
        result = 31 * result + (getTransId() != null ? getTransId().hashCode() : 0);
        result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
        result = 31 * result + (getMiles2() != null ? getMiles2().hashCode() : 0);
        result = 31 * result + (getRedeemCurrency() != null ? getRedeemCurrency().hashCode() : 0);
        result = 31 * result + (getRedeemAmount() != null ? getRedeemAmount().hashCode() : 0);
        result = 31 * result + (getMerchantName() != null ? getMerchantName().hashCode() : 0);
        result = 31 * result + (getNotificationSelected() != null ? getNotificationSelected().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all seven arguments in the same order as equals; a null notification prints as
        // null.
        return "RedeemFragmentArgs{"
                + "transId=" + getTransId()
                + ", firstName=" + getFirstName()
                + ", miles2=" + getMiles2()
                + ", redeemCurrency=" + getRedeemCurrency()
                + ", redeemAmount=" + getRedeemAmount()
                + ", merchantName=" + getMerchantName()
                + ", notificationSelected=" + getNotificationSelected()
                + "}";
    }
}
