/*
 * Holds one code, domain and value entry that Gson reads from JSON.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

data class StatesResponseItem(
    @SerializedName("code")
    val code: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("value")
    val value: String
)
{
    /**
     * Wherever an item is turned into text, only its value shows.
     */
    override fun toString(): String {
        return value
    }
}
