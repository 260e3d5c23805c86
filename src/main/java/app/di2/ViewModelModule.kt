/*
 * Binds each feature interface to a repository built from shared parts: an API service,
 * ErrorMessageHelper and AppPreferences, plus LocalDatabase, Clock, AuthManager, Me or
 * Gamification where a repository needs them. Dagger picks a provider by its return type, not by
 * its method name, so provideLoyaltyRepository, for example, supplies ProfileApi. No provider here
 * is scoped, so each injection gets a new repository. AuthManager, Me and Gamification are
 * app-wide singletons, so every repository that holds one shares it. Three repositories talk
 * through ApiService and the rest through GuestApiService; both are created from the same
 * Retrofit.
 */
package app.di2

import android.app.Application
import app.activation.AccountActivationRepository
import app.activation.ActivationRepository
import app.analytics.AppPreferences
import app.analytics.Clock
import app.analytics.ErrorMessageHelper
import app.analytics.TextUtils2
import app.booking.GuestRepositoryImpl
import app.booking2.BookingApi
import app.booking2.EnrolmentRepository
import app.cardstore.CardStoreApi
import app.cardstore.CardStoreRepository
import app.chatbot.ChatApi
import app.chatbot.ChatRepository
import app.dashboard.DashboardRepositoryImpl
import app.dashboard.LoyaltyApi
import app.database.LocalDatabase
import app.hobby.CustomerRepositoryImpl
import app.hobby.SessionApi
import app.keystore.AuthManager
import app.location.LocationApi
import app.location.OfferRepository
import app.myaccount.MyAccountApi
import app.myaccount.MyAccountRepository
import app.network.ApiService
import app.network.GuestApiService
import app.notification.NotificationApi
import app.notification.NotificationRepositoryImpl
import app.preference.ConsentRepository
import app.preference.PreferenceApi
import app.profile.AccountRepositoryImpl
import app.profile.ProfileApi
import app.search.DashboardRepository
import app.search.SearchApi
import com.belbezo.guest.android.data.model.common.Gamification
import com.belbezo.guest.android.data.model.common.Me
import dagger.Module
import dagger.Provides

/**
 * The class is named FeatureModule although the file carries another name, and a component
 * includes it by this class name.
 */
@Module
class FeatureModule {

    @Provides
    fun provideActivationRepository(
        application: Application,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): ActivationRepository {
        // Like most providers here, this one hands the repository applicationContext rather than
        // the Application, so the repository never holds an activity context.
        return AccountActivationRepository(application.applicationContext, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideCardStoreRepository(
        application: Application,
        db: LocalDatabase,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): CardStoreApi {
        return CardStoreRepository(application.applicationContext, db, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideChatRepository(
        application: Application,
        db: LocalDatabase,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): ChatApi {
        return ChatRepository(dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideConsentRepository(
        application: Application,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): PreferenceApi {
        return ConsentRepository(application.applicationContext, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideEnrolmentRepository(
        application: Application,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): BookingApi {
        return EnrolmentRepository(application.applicationContext, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideExploreRepository(
        application: Application,
        db: LocalDatabase,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences): SearchApi {
        // Binds SearchApi to app.search.DashboardRepository. That is a different class from
        // app.dashboard.DashboardRepositoryImpl, which the next provider binds to LoyaltyApi.
        return DashboardRepository(application.applicationContext, db, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideWalletRepository(
        application: Application,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences,
        clock: Clock
    ): LoyaltyApi {
        // This is the only repository given a Clock. CommonModule binds Clock to SystemClock, so
        // the repository's notion of time comes from that injected object rather than from the
        // system directly.
        return DashboardRepositoryImpl(application.applicationContext, dashboardApiService, errorCodeInstance, settings, clock)
    }

    @Provides
    fun provideLoyaltyRepository(
        application: Application,
        apiService :ApiService,
        authManager: AuthManager,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences,
        me: Me,
        gamification: Gamification
    ): ProfileApi {
        // Returns ProfileApi despite the method's name. It is the only repository that receives
        // Gamification, and it also gets AuthManager and Me. Because all three are singletons,
        // anything it stores in them is what every other holder of those objects reads.
        return AccountRepositoryImpl(application.applicationContext,apiService,authManager, errorCodeInstance, settings,me,gamification)
    }

    @Provides
    fun provideMyAccountRepository(
        application: Application,
        db: LocalDatabase,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): MyAccountApi {
        return MyAccountRepository(application.applicationContext, db, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideNotificationRepository(
        application: Application,
        db: LocalDatabase,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): NotificationApi {
        return NotificationRepositoryImpl(db, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideOfferRepository(
        application: Application,
        dashboardApiService: GuestApiService,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences
    ): LocationApi {
        return OfferRepository(application.applicationContext, dashboardApiService, errorCodeInstance, settings)
    }

    @Provides
    fun provideCacheRepository(
        apiService : ApiService,
        db: LocalDatabase,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences,
        me: Me
    ): SessionApi {
        // Passes TextUtils2 itself as an argument, which works because the code uses it as a
        // single object. This provider and the ProfileApi provider are the only two that receive
        // the shared Me.
        return CustomerRepositoryImpl(apiService,db, errorCodeInstance, settings,me,TextUtils2)
    }

    @Provides
    fun provideProfileCacheRepository(
        application: Application,
        apiService : ApiService,
        authManager: AuthManager,
        db: LocalDatabase,
        errorCodeInstance: ErrorMessageHelper,
        settings: AppPreferences,
    ):app.booking.BookingApi {
        // The return type is written in full because app.booking2.BookingApi is imported under the
        // same simple name and is bound by provideEnrolmentRepository. These are two distinct
        // bindings, and the enrolment one must not replace this one.
        return GuestRepositoryImpl(application.applicationContext,apiService,authManager,db,errorCodeInstance, settings)
    }


}
