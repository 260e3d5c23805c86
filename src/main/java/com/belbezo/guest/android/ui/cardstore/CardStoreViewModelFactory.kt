/*
 * Builds a CardStoreViewModel from the two repositories it was given.
 */
package com.belbezo.guest.android.ui.cardstore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.cardstore.CardStoreApi
import app.hobby.SessionApi

class CardStoreViewModelFactory(
    private val preferencesRepository: SessionApi,
    private val cardStoreRepository: CardStoreApi
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast to T is unchecked, so a request for any other ViewModel
     * type fails with ClassCastException only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CardStoreViewModel(preferencesRepository, cardStoreRepository) as T
    }
}
