/*
 * Bank choice with a nullable name and a nullable selection flag.
 */
package com.belbezo.guest.android.data.model.common

class PaymentCardBanks(var bankName: String? = null, var selected: Boolean? = false) {
    /**
     * Returns a new instance with the same name and flag, so changing the copy's selection leaves
     * this one unchanged.
     */
    fun copy(): PaymentCardBanks {
        return PaymentCardBanks(bankName, selected)
    }

    override fun toString(): String {
        // Throws NullPointerException when bankName is null.
        return bankName!!
    }
}
