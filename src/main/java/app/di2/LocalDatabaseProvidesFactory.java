/*
 * Supplies the LocalDatabase by calling getLocalDatabase on an
 * AccountLoginOptionsFragmentComponent with the Application.
 */
package app.di2;

import android.app.Application;

import app.database.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocalDatabaseProvidesFactory implements Factory<LocalDatabase> {
  public static LocalDatabase create(AccountLoginOptionsFragmentComponent component,
      Application context) {
    // Several repository factories and ProvideErrorCodeInstanceFactory take this database, so it
    // has to be built before them. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getLocalDatabase(context));
  }
}
