/*
 * Gson fills this login token reply from snake_case keys, adding refresh-token fields and
 * metadata.
 */
package com.belbezo.guest.android.data.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Expiry and consent values are Int, so numbers beyond Int range fail to parse.
 */
data class LoginAccessTokenResponse(
	@SerializedName("access_token")
	val accessToken: String,
	@SerializedName("consented_on")
	val consentedOn: Int,
	@SerializedName("expires_in")
	val expiresIn: Int,
	@SerializedName("metadata")
	val metadata: String,
	@SerializedName("refresh_token")
	val refreshToken: String,
	@SerializedName("refresh_token_expires_in")
	val refreshTokenExpiresIn: Int,
	@SerializedName("scope")
	val scope: String,
	@SerializedName("token_type")
	val tokenType: String
)
