/*
 * Declares four suspending loyalty calls: fetching a tier or a points balance, enrolling a member
 * and redeeming points, each returning a ForgotPasswordResult.
 */
package app.dashboard

import app.analytics.ForgotPasswordResult

interface LoyaltyApi {

    suspend fun fetchTier(loyaltyId: String): ForgotPasswordResult

    suspend fun fetchPointsBalance(): ForgotPasswordResult

    suspend fun enrollMember(
        loyaltyId: String,
        transactionId: String?,
        message: String?,
        points: String?,
        token: String,
        epoch: Int
    ): ForgotPasswordResult

    suspend fun redeemPoints(
        loyaltyId: String,
        epoch: Int
    ): ForgotPasswordResult
}
