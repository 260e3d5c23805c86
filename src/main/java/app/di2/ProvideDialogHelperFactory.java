package app.di2;

import app.analytics.DialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideDialogHelperFactory implements Factory<DialogHelper> {
  public static DialogHelper create(CommonModule commonModule) {
    // Yields a DialogHelper from provideDialogHelper with no inputs; a null result throws.
    return Preconditions.checkNotNullFromProvides(commonModule.provideDialogHelper());
  }
}
