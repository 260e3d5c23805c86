/*
 * Supplies the ErrorMessageHelper from CommonModule using the LocalDatabase.
 */
package app.di2;

import app.analytics.ErrorMessageHelper;
import app.database.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideErrorCodeInstanceFactory implements Factory<ErrorMessageHelper> {
  public static ErrorMessageHelper create(CommonModule commonModule, LocalDatabase localDatabase) {
    // Because the helper needs LocalDatabase, every repository that takes the helper depends on
    // the database too. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(commonModule.provideErrorCodeInstance(localDatabase));
  }
}
