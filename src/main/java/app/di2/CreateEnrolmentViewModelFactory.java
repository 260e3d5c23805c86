/*
 * Produces an EnrolmentViewModelFactory from the booking, card store and profile APIs through
 * ViewModelFactory.createEnrolmentViewModel.
 */
package app.di2;

import app.booking2.BookingApi;
import app.cardstore.CardStoreApi;
import app.enrolment.di.EnrolmentViewModelFactory;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateEnrolmentViewModelFactory implements Factory<EnrolmentViewModelFactory> {
  public static EnrolmentViewModelFactory create(ViewModelFactory instance,
      BookingApi onboardRepository, CardStoreApi cardStoreRepository, ProfileApi userRepository) {
    // This BookingApi is app.booking2.BookingApi, a different type from the app.booking one that
    // ProvideProfileCacheRepositoryFactory returns. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createEnrolmentViewModel(onboardRepository, cardStoreRepository, userRepository));
  }
}
