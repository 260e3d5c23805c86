/*
 * Builds the ViewModel factory for each screen from repository interfaces that the caller passes
 * in. The class holds no state, so every call returns a new factory, and the caller decides
 * whether to keep or reuse it. Several simple names clash across packages, so imports are aliased:
 * there are two HomeViewModelFactory types, two NotificationViewModelFactory types, two BookingApi
 * types and two LoginViewModelFactory types. The methods differ only in which dependencies they
 * forward. Every argument is passed positionally, so its order must match the target factory's
 * constructor.
 */
package app.di2

import account.ui.MyAccountViewModelFactory
import app.activation.ActivationRepository
import app.activation.di.ActivationViewModelFactory
import app.analytics.SafeRsaEncryptor
import app.cardstore.CardStoreApi
import app.chat.ChatBotViewModelFactory
import app.chatbot.ChatApi
import app.dashboard.LoyaltyApi
import app.dashboard.di.DashboardViewModelFactory
import app.di.fragments.HomeViewModelFactory
import R.LoginViewModelFactory
import app.booking2.BookingApi
import app.enrolment.di.EnrolmentViewModelFactory
import app.explore.di.ExploreViewModelFactory
import app.fingerprint.AccountViewModelFactory
import app.hobby.SessionApi
import app.hilt.generated.HomeViewModelFactory as HomeOfferViewModelFactory
import app.location.LocationApi
import app.myaccount.MyAccountApi
import app.notification.NotificationApi
import app.notifications2.NotificationViewModelFactory as NotificationCenterViewModelFactory
import app.preference.PreferenceApi
import app.profile.ProfileApi
import app.search.SearchApi
import app.splash.SplashViewModelFactory
import app.booking.BookingApi as SplashApi
import app.ui.base.NotificationViewModelFactory
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory

/**
 * Has no constructor parameters or fields, so any instance behaves the same as any other.
 */
class ViewModelFactory {


    /**
     * Forwards all six dependencies in parameter order. Note that the SessionApi is passed under
     * the name preferencesRepository and the ProfileApi under the name loginRepository.
     */
    fun createActivationViewModel(
        activationRepository: ActivationRepository,
        cardStoreRepository: CardStoreApi,
        myAccountRepository: MyAccountApi,
        preferencesRepository: SessionApi,
        loginRepository: ProfileApi,
        publicKeyLoader: SafeRsaEncryptor
    ): ActivationViewModelFactory {
        return ActivationViewModelFactory(
            activationRepository,
            cardStoreRepository,
            myAccountRepository,
            preferencesRepository,
            loginRepository,
            publicKeyLoader
        )
    }

    /**
     * Returns the unaliased app.ui.base NotificationViewModelFactory. It takes the same two
     * arguments as createNotificationCenterViewModel, but that method builds the
     * app.notifications2 type instead.
     */
    fun createNotificationsViewModel(
        notificationRepository: NotificationApi,
        loginRepository: ProfileApi
    ): NotificationViewModelFactory {
        return NotificationViewModelFactory(notificationRepository, loginRepository)
    }


    /**
     * The SessionApi goes first and the CardStoreApi second, matching the constructor order.
     */
    fun createCardStoreViewModel(
        preferencesRepository: SessionApi,
        cardStoreRepository: CardStoreApi
    ): CardStoreViewModelFactory {
        return CardStoreViewModelFactory(
            preferencesRepository,
            cardStoreRepository
        )
    }

    /**
     * The LocationApi is forwarded in the offerRepository slot and the LoyaltyApi in the
     * homeRepository slot.
     */
    fun createChatBotViewModel(
        chatBotRepository: ChatApi,
        offerRepository: LocationApi,
        homeRepository: LoyaltyApi,
        loginRepository: ProfileApi
    ): ChatBotViewModelFactory {
        return ChatBotViewModelFactory(
            chatBotRepository,
            offerRepository,
            homeRepository,
            loginRepository
        )
    }

    /**
     * The PreferenceApi is supplied as dashboardRepository.
     */
    fun createDashboardViewModel(
        loginRepository: ProfileApi,
        dashboardRepository: PreferenceApi
    ): DashboardViewModelFactory {
        return DashboardViewModelFactory(loginRepository, dashboardRepository)
    }

    /**
     * Takes the app.booking2 BookingApi. This is a different type from the app.booking BookingApi,
     * which is imported under the alias SplashApi.
     */
    fun createEnrolmentViewModel(
        enrolmentRepository: BookingApi,
        cardStoreRepository: CardStoreApi,
        loginRepository: ProfileApi
    ): EnrolmentViewModelFactory {
        return EnrolmentViewModelFactory(
            enrolmentRepository,
            cardStoreRepository,
            loginRepository
        )
    }

    /**
     * Needs only the SearchApi, which is passed through unchanged.
     */
    fun createExploreViewModel(
        exploreRepository: SearchApi
    ): ExploreViewModelFactory {
        return ExploreViewModelFactory(exploreRepository)
    }

    /**
     * Returns the LoginViewModelFactory of package R, not the app.di.login one built in
     * createNotificationLoginViewModel.
     */
    fun createSecureLoginViewModel(
        loginRepository: ProfileApi,
        publicKeyLoader: SafeRsaEncryptor
    ): LoginViewModelFactory {
        return LoginViewModelFactory(loginRepository, publicKeyLoader)
    }


    /**
     * Builds the unaliased app.di.fragments HomeViewModelFactory. The app.hilt.generated type of
     * the same name comes from createHomeOfferViewModel.
     */
    fun createHomeLoginViewModel(
        loginRepository: ProfileApi,
        homeRepository: LoyaltyApi
    ): HomeViewModelFactory {
        return HomeViewModelFactory(loginRepository, homeRepository)
    }

    /**
     * The return type is fully qualified because the short name LoginViewModelFactory already
     * refers to the import from package R.
     */
    fun createNotificationLoginViewModel(
        loginRepository: ProfileApi,
        notificationRepository: NotificationApi,
        publicKeyLoader: SafeRsaEncryptor
    ): app.di.login.LoginViewModelFactory {
        return app.di.login.LoginViewModelFactory(
            loginRepository,
            notificationRepository,
            publicKeyLoader
        )
    }

    /**
     * Forwards five dependencies, ending with the SafeRsaEncryptor, in the same order as the
     * parameters.
     */
    fun createAccountViewModel(
        loginRepository: ProfileApi,
        preferencesRepository: SessionApi,
        cardStoreRepository: CardStoreApi,
        myAccountRepository: MyAccountApi,
        publicKeyLoader: SafeRsaEncryptor
    ): MyAccountViewModelFactory {
        return MyAccountViewModelFactory(
            loginRepository,
            preferencesRepository,
            cardStoreRepository,
            myAccountRepository,
            publicKeyLoader
        )
    }

    /**
     * NotificationCenterViewModelFactory is the alias for the app.notifications2
     * NotificationViewModelFactory.
     */
    fun createNotificationCenterViewModel(
        notificationRepository: NotificationApi,
        loginRepository: ProfileApi
    ): NotificationCenterViewModelFactory {
        return NotificationCenterViewModelFactory(notificationRepository, loginRepository)
    }

    /**
     * HomeOfferViewModelFactory is the alias for the app.hilt.generated HomeViewModelFactory.
     */
    fun createHomeOfferViewModel(
        preferencesRepository: SessionApi,
        homeRepository: LoyaltyApi,
        offerRepository: LocationApi
    ): HomeOfferViewModelFactory {
        return HomeOfferViewModelFactory(
            preferencesRepository,
            homeRepository,
            offerRepository
        )
    }


    /**
     * Returns the AccountViewModelFactory from app.fingerprint, built from the SessionApi alone.
     */
    fun createSettingsViewModel(preferencesRepository: SessionApi): AccountViewModelFactory {
        return AccountViewModelFactory(preferencesRepository)
    }


    /**
     * SplashApi is the alias for the app.booking BookingApi, not the app.booking2 type used for
     * enrolment.
     */
    fun createSplashViewModel(splashRepository: SplashApi,
                              notificationRepository: NotificationApi
    ): SplashViewModelFactory {
        return SplashViewModelFactory(splashRepository,notificationRepository)
    }
}
