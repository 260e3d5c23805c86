package app.di2

import android.app.Application
import app.analytics.AppPreferences
import app.analytics.Clock
import app.analytics.DialogHelper
import app.analytics.ErrorMessageHelper
import app.analytics.SafeRsaEncryptor
import app.analytics.SystemClock
import app.database.LocalDatabase
import app.keystore.AuthManager
import com.belbezo.guest.android.data.model.common.Gamification
import com.belbezo.guest.android.data.model.common.Me
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The session state (AuthManager, Me, Gamification) is one instance per app, so tokens and customer
 * details that a repository stores are the ones the rest of the app reads; the others are unscoped.
 */
@Module
class CommonModule {

    @Provides
    fun provideDialogHelper(): DialogHelper = DialogHelper()

    /**
     * The application context is used because the manager is held by long-lived network objects.
     */
    @Provides
    @Singleton
    fun provideAuthManager(application: Application): AuthManager = AuthManager(application.applicationContext)

    @Provides
    fun provideClock(): Clock = SystemClock()

    @Provides
    fun provideErrorCodeInstance(databaseHelper: LocalDatabase): ErrorMessageHelper = ErrorMessageHelper(databaseHelper)

    @Provides
    @Singleton
    fun provideGamification(): Gamification = Gamification()

    @Provides
    fun provideRsaEncryptor(): SafeRsaEncryptor = SafeRsaEncryptor()

    @Provides
    fun provideSettings(application: Application): AppPreferences = AppPreferences(application.applicationContext)

    @Provides
    @Singleton
    fun provideMe(): Me = Me()
}
