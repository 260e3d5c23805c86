package app.booking2

import app.analytics.ForgotPasswordResult

interface BookingApi {

    suspend fun resendActivationLink(
        userId: String,
        token: String
    ): ForgotPasswordResult

    /**
     * Seven String arguments share one type, so swapping any two still compiles; keep the argument
     * order exact.
     */
    suspend fun submitRegistration(
        fname: String?,
        lname: String?,
        dob: String,
        emailID: String,
        phone: String,
        password: String,
        token: String
    ): ForgotPasswordResult
}
