/*
 * Supplies the Clock from CommonModule.provideClock, which takes no inputs.
 */
package app.di2;

import app.analytics.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideClockFactory implements Factory<Clock> {
  public static Clock create(CommonModule commonModule) {
    // ProvideWalletRepositoryFactory takes this clock. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideClock());
  }
}
