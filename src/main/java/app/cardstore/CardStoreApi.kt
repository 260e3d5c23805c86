/*
 * Declares suspending card calls, run from a coroutine. Three list lookups return the local-db
 * Title, Country and Generic models. Five calls return ForgotPasswordResult: addCard and
 * updateCard take request objects, deleteCard takes a card id plus an Int position, and
 * setDefaultCard takes a card id plus a card type.
 */
package app.cardstore

import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest

/**
 * API contract for card payment operations.
 */
interface CardStoreApi {

    suspend fun fetchCards(): List<Title>

    suspend fun clearCards(): List<Country>

    suspend fun loadCardSummary(): ForgotPasswordResult

    suspend fun fetchCardTypes(): List<Generic>

    suspend fun addCard(request: VisaCardAddRequest): ForgotPasswordResult

    suspend fun updateCard(request: VisaCardUpdateRequest): ForgotPasswordResult

    suspend fun deleteCard(cardId: String, position: Int): ForgotPasswordResult

    suspend fun setDefaultCard(cardId: String, cardType: String): ForgotPasswordResult
}
