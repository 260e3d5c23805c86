/*
 * Produces app.hilt.generated.HomeViewModelFactory from the session, loyalty and location APIs
 * through ViewModelFactory.createHomeOfferViewModel.
 */
package app.di2;

import app.dashboard.LoyaltyApi;
import app.hilt.generated.HomeViewModelFactory;
import app.hobby.SessionApi;
import app.location.LocationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateHomeOfferViewModelFactory implements Factory<HomeViewModelFactory> {
  public static HomeViewModelFactory create(ViewModelFactory instance, SessionApi sessionRepository,
      LoyaltyApi walletRepository, LocationApi locationRepository) {
    // This type is not the app.di.fragments HomeViewModelFactory built by
    // CreateHomeLoginViewModelFactory, although the simple names match. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createHomeOfferViewModel(sessionRepository, walletRepository, locationRepository));
  }
}
