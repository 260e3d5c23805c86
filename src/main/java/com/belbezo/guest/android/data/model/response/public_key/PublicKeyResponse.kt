/*
 * Holds a public key string and its refreshInfo text, which Gson reads from JSON.
 */
package com.belbezo.guest.android.data.model.response.public_key

import com.google.gson.annotations.SerializedName

data class PublicKeyResponse(
    @SerializedName("publicKey")
    val publicKey: String,
    @SerializedName("refreshInfo")
    val refreshInfo: String
)
