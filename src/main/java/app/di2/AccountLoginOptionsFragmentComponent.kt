package app.di2

import android.app.Application
import app.database.LocalDatabase
import dagger.Module
import dagger.Provides

/** Provides the app's local database, one per process. */
@Module
class AccountLoginOptionsFragmentComponent {

    @Provides
    fun getLocalDatabase(application: Application): LocalDatabase = LocalDatabase.getInstance(application)
}
