package app.cardstore;

import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest;
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest;

import kotlin.coroutines.Continuation;

/**
 * API contract for card payment operations.
 */
public interface CardStoreApi {

    /**
     * Each method here is a Kotlin suspend function: Java callers pass a Continuation and may get
     * back the coroutine suspension marker instead of the result.
     */
    Object fetchCards(Continuation continuation);

    Object clearCards(Continuation continuation);

    Object loadCardSummary(Continuation continuation);

    Object fetchCardTypes(Continuation continuation);

    Object addCard(VisaCardAddRequest request,
                        Continuation continuation);

    Object updateCard(VisaCardUpdateRequest request,
                           Continuation continuation);

    Object deleteCard(String cardId, int position,
                           Continuation continuation);

    Object setDefaultCard(String cardId, String isDefault,
                               Continuation continuation);
}
