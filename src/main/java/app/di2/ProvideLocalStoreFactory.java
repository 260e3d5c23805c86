package app.di2;

import app.analytics.DialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocalStoreFactory implements Factory<DialogHelper> {
  public static DialogHelper create(CommonModule commonModule) {
    // Yields a DialogHelper from provideLocalStore with no inputs; a null result throws.
    return Preconditions.checkNotNullFromProvides(commonModule.provideLocalStore());
  }
}
