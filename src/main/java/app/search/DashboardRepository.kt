package app.search

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.database.LocalDatabase
import app.network.GuestApiService
import app.network2.BaseRepository

class DashboardRepository(
    private val context: Context,
    private val db: LocalDatabase,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), SearchApi {

    /**
     * Only one passenger figure is accepted, so both count parameters always receive the same
     * value. Codes and date are forwarded unchanged.
     */
    override suspend fun searchFlights(
        fromCode: String,
        toCode: String,
        date: String,
        pax: Int
    ): Any? {
        return executeCall {
            // The passenger count is sent for both count parameters
            dashboardApiService.getExploreRewards(
                fromCode,
                toCode,
                date,
                pax,
                pax
            )
        }
    }

    /**
     * The query is forwarded unchanged. The untyped result must be cast by callers.
     */
    override suspend fun searchAirports(query: String): Any? {
        return executeCall {
            dashboardApiService.getExplorePoints(query)
        }
    }

    override suspend fun searchCities(query: String): Any? {
        return executeCall {
            dashboardApiService.getExploreDetails(query)
        }
    }
}
