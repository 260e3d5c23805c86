package app.dashboard

interface LoyaltyApi {

    suspend fun fetchTier(loyaltyId: String): Resource<CustomerTierResponse>

    suspend fun fetchPointsBalance(): Resource<ServicesResponse>

    suspend fun enrollMember(
        loyaltyId: String,
        transactionId: String,
        message: String,
        points: String,
        token: String,
        epoch: Int
    ): Resource<CustomerTransactionResponse>

    suspend fun redeemPoints(
        loyaltyId: String,
        epoch: Int
    ): Resource<BalancePointsResponse>
}
