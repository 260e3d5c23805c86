/*
 * Declares two suspending calls, each returning a ForgotPasswordResult that callers test as
 * success, error or loading.
 */
package app.booking2

import app.analytics.ForgotPasswordResult

interface BookingApi {

    suspend fun resendActivationLink(
        userId: String,
        token: String
    ): ForgotPasswordResult

    /**
     * title and gender may be null; the other five Strings are required.
     */
    suspend fun submitRegistration(
        title: String?,
        gender: String?,
        firstName: String,
        lastName: String,
        dateOfBirth: String,
        email: String,
        token: String
    ): ForgotPasswordResult
}
