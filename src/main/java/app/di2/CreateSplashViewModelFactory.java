/*
 * Produces a SplashViewModelFactory from an app.booking BookingApi and a NotificationApi through
 * ViewModelFactory.createSplashViewModel.
 */
package app.di2;

import app.booking.BookingApi;
import app.notification.NotificationApi;
import app.splash.SplashViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateSplashViewModelFactory implements Factory<SplashViewModelFactory> {
  public static SplashViewModelFactory create(ViewModelFactory instance, BookingApi cardStore,
      NotificationApi profile) {
    // The parameters named cardStore and profile are really the BookingApi and the
    // NotificationApi, passed in that order. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createSplashViewModel(cardStore, profile));
  }
}
