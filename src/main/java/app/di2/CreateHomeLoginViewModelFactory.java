/*
 * Produces app.di.fragments.HomeViewModelFactory from a ProfileApi and a LoyaltyApi through
 * ViewModelFactory.createHomeLoginViewModel.
 */
package app.di2;

import app.di.fragments.HomeViewModelFactory;
import app.dashboard.LoyaltyApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateHomeLoginViewModelFactory implements Factory<HomeViewModelFactory> {
  public static HomeViewModelFactory create(ViewModelFactory instance, ProfileApi userRepository,
      LoyaltyApi walletRepository) {
    // This return type is distinct from the app.hilt.generated HomeViewModelFactory built by
    // CreateHomeOfferViewModelFactory. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createHomeLoginViewModel(userRepository, walletRepository));
  }
}
