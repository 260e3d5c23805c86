package app.search

interface SearchApi {

    suspend fun searchCities(query: String): Any?

    suspend fun searchAirports(query: String): Any?

    /**
     * The three leading Strings share a type, so their order must be kept; pax is the only Int.
     */
    suspend fun searchFlights(
        fromCode: String,
        toCode: String,
        date: String,
        pax: Int
    ): Any?
}
