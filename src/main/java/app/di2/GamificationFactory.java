/*
 * Supplies the Gamification model from CommonModule.provideGamification, which takes no inputs.
 */
package app.di2;

import com.belbezo.guest.android.data.model.common.Gamification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GamificationFactory implements Factory<Gamification> {
  public static Gamification create(CommonModule commonModule) {
    // ProfileFactory consumes this value. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideGamification());
  }
}
