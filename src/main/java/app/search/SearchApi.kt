package app.search

interface SearchApi {

    suspend fun fetchExploreDetails(exploreCode: String): Any?

    suspend fun fetchExplorePoints(exploreCode: String): Any?

    /**
     * The three leading Strings share a type, so their order must be kept; adult is the only Int.
     */
    suspend fun fetchExploreRewards(
        value: String,
        code: String,
        guestMile: String,
        adult: Int
    ): Any?
}
