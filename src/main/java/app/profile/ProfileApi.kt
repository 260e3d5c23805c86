/*
 * Declares suspend profile and account operations, each returning a ForgotPasswordResult that
 * callers branch on by its success, error and loading states.
 */
package app.profile

import app.analytics.ForgotPasswordResult

interface ProfileApi {

    suspend fun fetchProfile(): ForgotPasswordResult

    suspend fun changePassword(
        bearerToken: String,
        oldPassword: String,
        newPassword: String,
    ): ForgotPasswordResult

    /**
     * Six positional parameters, five of them Strings, so the argument order at call sites must
     * match exactly.
     */
    suspend fun registerAccount(
        accessToken: String,
        otp: String,
        password: String,
        confirmPassword: String,
        charset: String,
        requestName: String
    ): ForgotPasswordResult

    suspend fun setTwoFactorEnabled(
        challenge: Boolean,
    ): ForgotPasswordResult

    suspend fun verifyEmail(password: String): ForgotPasswordResult

    suspend fun setMarketingOptIn(
        bearerToken: String,
        flag: Boolean,
    ): ForgotPasswordResult

    suspend fun requestPasswordReset(challenge: String): ForgotPasswordResult

    /**
     * otp and accessToken are nullable, unlike the other parameters.
     */
    suspend fun updateProfile(
        username: String,
        password: String,
        otp: String?,
        accessToken: String?,
    ): ForgotPasswordResult

    suspend fun logout(): ForgotPasswordResult
}
