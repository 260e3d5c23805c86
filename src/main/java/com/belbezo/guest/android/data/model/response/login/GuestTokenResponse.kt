/*
 * Gson fills this token reply from snake_case JSON keys named by each SerializedName.
 */
package com.belbezo.guest.android.data.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Lacks the refresh fields LoginAccessTokenResponse carries.
 */
data class GuestTokenResponse(
	@SerializedName("access_token")
	val accessToken: String,
	@SerializedName("consented_on")
	val consentedOn: Int,
	@SerializedName("expires_in")
	val expiresIn: Int,
	@SerializedName("scope")
	val scope: String,
	@SerializedName("token_type")
	val tokenType: String
)
