/*
 * Hands its three repositories, in constructor order, to a new EnrolmentViewModel for any
 * requested modelClass. The result is cast to T without a check, so a request for another
 * ViewModel class still gets an EnrolmentViewModel.
 */
package app.enrolment.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking2.BookingApi
import app.cardstore.CardStoreApi
import app.profile.ProfileApi

class EnrolmentViewModelFactory constructor(
    private val enrolmentRepository: BookingApi,
    private val cardStoreRepository: CardStoreApi,
    private val loginRepository: ProfileApi
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        EnrolmentViewModel(enrolmentRepository, cardStoreRepository, loginRepository) as T
}
