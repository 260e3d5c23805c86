/*
 * Reads the co-brand card application screen's single navigation argument, a PaymentCard, from a
 * Bundle into a private map and exposes it through getPaymentCard. equals, hashCode and toString
 * all derive from that one value.
 */
package com.belbezo.guest.android.ui.cardstore;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belbezo.guest.android.data.model.response.card_store.PaymentCard;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public class CoBrandCardApplyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CoBrandCardApplyFragmentArgs() {
  }

  @NonNull
  public static CoBrandCardApplyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CoBrandCardApplyFragmentArgs __result = new CoBrandCardApplyFragmentArgs();
    // Uses this class's loader so the bundle can unmarshal the PaymentCard value.
    bundle.setClassLoader(CoBrandCardApplyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("paymentCard")) {
      // Checks the PaymentCard class rather than the stored value; a stored value of another type
      // makes the cast throw ClassCastException.
      if (Parcelable.class.isAssignableFrom(PaymentCard.class) || Serializable.class.isAssignableFrom(PaymentCard.class)) {
        PaymentCard paymentCard = (PaymentCard) bundle.get("paymentCard");
        __result.arguments.put("paymentCard", paymentCard);
      } else {
        throw new UnsupportedOperationException(PaymentCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Without the key the card is null, so callers of getPaymentCard must handle null.
      __result.arguments.put("paymentCard", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public PaymentCard getPaymentCard() {
    return (PaymentCard) arguments.get("paymentCard");
  }

  @SuppressWarnings({"unchecked", "RedundantSuppression"})
  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    CoBrandCardApplyFragmentArgs that = (CoBrandCardApplyFragmentArgs) object;
    if (arguments.containsKey("paymentCard") != that.arguments.containsKey("paymentCard")) {
      return false;
    }
    if (getPaymentCard() != null ? !getPaymentCard().equals(that.getPaymentCard()) : that.getPaymentCard() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null card the hash is 31 * 1 + 0 = 31; otherwise the card's own hashCode is added to
    // 31.
    result = 31 * result + (getPaymentCard() != null ? getPaymentCard().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CoBrandCardApplyFragmentArgs{"
        + "paymentCard=" + getPaymentCard()
        + "}";
  }
}
