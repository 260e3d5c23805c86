/*
 * Holds a country, label and value that Gson reads from the JSON keys with the same names.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class AirportsOrigin(

    @SerializedName("country")
    val country: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String
) {
    /**
     * Shows label then value, so label "X" with value "Y" prints "X, Y".
     */
    override fun toString(): String {
        return "$label, $value"
    }
}
