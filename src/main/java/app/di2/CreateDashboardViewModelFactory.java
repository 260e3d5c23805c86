/*
 * Produces a DashboardViewModelFactory from a ProfileApi and a PreferenceApi through
 * ViewModelFactory.createDashboardViewModel.
 */
package app.di2;

import app.dashboard.di.DashboardViewModelFactory;
import app.preference.PreferenceApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateDashboardViewModelFactory implements Factory<DashboardViewModelFactory> {
  public static DashboardViewModelFactory create(ViewModelFactory instance, ProfileApi userRepository,
      PreferenceApi profileRepository) {
    // The PreferenceApi travels under the name profileRepository, and the ProfileApi under
    // userRepository. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createDashboardViewModel(userRepository, profileRepository));
  }
}
