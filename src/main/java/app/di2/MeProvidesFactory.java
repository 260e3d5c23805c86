/*
 * Supplies the Me model from CommonModule.provideMe, which takes no inputs.
 */
package app.di2;

import com.belbezo.guest.android.data.model.common.Me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MeProvidesFactory implements Factory<Me> {
  public static Me create(CommonModule commonModule) {
    // MeFactory and ProfileFactory consume this value. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideMe());
  }
}
