package app.profile

import app.analytics.ApiError

interface ProfileApi {

    suspend fun fetchProfile(): ApiError

    suspend fun changePassword(
        bearerToken: String,
        oldPassword: String,
        newPassword: String,
    ): ApiError

    suspend fun registerAccount(
        accessToken: String,
        otp: String,
        password: String,
        confirmPassword: String,
        charset: String,
        requestName: String
    ): ApiError

    suspend fun setTwoFactorEnabled(
        challenge: Boolean,
    ): ApiError

    suspend fun verifyEmail(password: String): ApiError

    suspend fun setMarketingOptIn(
        bearerToken: String,
        flag: Boolean,
    ): ApiError

    suspend fun requestPasswordReset(challenge: String): ApiError

    suspend fun updateProfile(
        username: String,
        password: String,
        otp: String?,
        accessToken: String,
    ): ApiError

    suspend fun fetchCustomerProfile(): ApiError
}
