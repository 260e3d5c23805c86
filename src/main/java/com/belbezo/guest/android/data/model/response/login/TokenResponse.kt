/*
 * Holds the login token payload, which Gson maps from snake_case JSON keys onto camelCase
 * properties; the class has no logic of its own.
 */
package com.belbezo.guest.android.data.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * expiresIn and refreshTokenExpiresIn stay plain Int counts, and nothing here converts them.
 */
data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("consented_on")
    val consentedOn: Int,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("refresh_token_expires_in")
    val refreshTokenExpiresIn: Int,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("token_type")
    val tokenType: String
)
