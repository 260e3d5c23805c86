/*
 * Exposes card-store operations through CardStoreApi, splitting them between local database reads
 * and remote service calls. The three database reads run on Dispatchers.IO with no network
 * involved. The other five calls go to GuestApiService, each wrapped in executeCall inherited from
 * BaseRepository, which is built from the same ErrorMessageHelper and AppPreferences passed to
 * this class.
 */
package app.cardstore

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.database.LocalDatabase
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardDeleteRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardStoreRepository(
    private val context: Context,
    private val db: LocalDatabase,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences

) : BaseRepository(errorCodeInstance, settings), CardStoreApi {

    /**
     * Moves the database read off the caller's dispatcher, so a caller on the main thread suspends
     * here instead of blocking.
     */
    override suspend fun fetchCards() = withContext(Dispatchers.IO) { db.getTitles() }
    override suspend fun fetchCardTypes() = withContext(Dispatchers.IO) { db.getNationalities() }
    override suspend fun clearCards() = withContext(Dispatchers.IO) { db.getCountries() }
    override suspend fun deleteCard(cardId: String, position: Int) = executeCall {
        dashboardApiService.getTransactionHistory(cardId, position)
    }

    override suspend fun setDefaultCard(cardId: String, cardType: String) = executeCall {
        // The card id and type are packed into a VisaCardDeleteRequest body before the call.
        dashboardApiService.deleteVisaCard(VisaCardDeleteRequest(cardId, cardType))
    }
    override suspend fun updateCard(request: VisaCardUpdateRequest) = executeCall {
        dashboardApiService.updateVisaCard(request)
    }

    override suspend fun addCard(request: VisaCardAddRequest)  = executeCall {
        dashboardApiService.addVisaCard(request)
    }

  override suspend fun loadCardSummary()  = executeCall {
      dashboardApiService.getCoBrandCards()
  }
}
