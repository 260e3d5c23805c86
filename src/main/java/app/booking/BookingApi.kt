/*
 * Declares suspending booking calls that callers must run from a coroutine. Five of them return
 * ForgotPasswordResult, fetchFlights returns an Int, and syncBookings returns a Boolean.
 */
package app.booking

import app.analytics.ForgotPasswordResult

interface BookingApi {
    suspend fun fetchFlights(): Int

    suspend fun fetchOffers(): ForgotPasswordResult

    suspend fun loadBoardingPass(): ForgotPasswordResult

    suspend fun fetchNotifications(): ForgotPasswordResult

    suspend fun fetchMembership(): ForgotPasswordResult

    suspend fun syncBookings(): Boolean

    suspend fun clearBookingCache(): ForgotPasswordResult
}
