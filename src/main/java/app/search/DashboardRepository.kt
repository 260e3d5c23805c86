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
     * value. Codes and miles are forwarded unchanged.
     */
    override suspend fun fetchExploreRewards(
        value: String,
        code: String,
        guestMile: String,
        adult: Int
    ): Any? {
        return executeCall {
            // The passenger count is sent for both count parameters
            dashboardApiService.getExploreRewards(
                value,
                code,
                guestMile,
                adult,
                adult
            )
        }
    }

    /**
     * The explore code is forwarded unchanged. The untyped result must be cast by callers.
     */
    override suspend fun fetchExplorePoints(exploreCode: String): Any? {
        return executeCall {
            dashboardApiService.getExplorePoints(exploreCode)
        }
    }

    override suspend fun fetchExploreDetails(exploreCode: String): Any? {
        return executeCall {
            dashboardApiService.getExploreDetails(exploreCode)
        }
    }
}
