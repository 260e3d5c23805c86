/*
 * Holds the Content-Length and Date headers as string lists, since one header name can carry
 * several values.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

data class Headers(
    @SerializedName("Content-Length")
    val contentLength: List<String>,
    @SerializedName("Date")
    val date: List<String>
)
