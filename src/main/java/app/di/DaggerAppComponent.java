/*
 * Builds the object graph from an ApplicationContextModule: Builder creates SingletonCImpl, which
 * hands out retained, activity, fragment, view model and service components. The retained,
 * activity and fragment components keep a reference back to the singleton component and fill
 * screen fields by calling its methods. Those methods call the project factories again on each
 * request, and only the DoubleCheck providers return one shared object. Network objects come from
 * retrofit(), whose token authenticator reaches ApiService through a Lazy, breaking the cycle
 * between them. View models come from the app's own factories, so the view model maps handed to
 * Hilt are empty.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.analytics.AppPreferences;
import app.analytics.DialogHelper;
import app.analytics.ErrorMessageHelper;
import account.ui.AccountLoginOptionsEntryPoint;
import account.ui.AccountLoginOptionsFragmentInjector;
import account.ui.AdditionalPreferencesEntryPoint;
import account.ui.AdditionalPreferencesFragmentInjector;
import account.ui.ChangePasswordEntryPoint;
import account.ui.ChangePasswordFragmentInjector;
import account.ui.GamificationFragmentEntryPoint;
import account.ui.GamificationFragment_MembersInjector;
import account.ui.LoginOptionPasswordEntryPoint;
import account.ui.LoginOptionPasswordFragmentInjector;
import account.ui.MarketingPreferencesEntryPoint;
import account.ui.MarketingPreferencesFragmentInjector;
import account.ui.MyAccountViewModelFactory;
import account.ui.PassengerInformationEntryPoint;
import account.ui.PassengerInformationFragmentInjector;
import account.ui.PersonalInfoEntryPoint;
import account.ui.PersonalInfoFragmentInjector;
import account.ui.ProfileAddressEntryPoint;
import account.ui.ProfileAddressFragmentInjector;
import account.ui.ProfileAlternateEntryPoint;
import account.ui.ProfileAlternateFragmentInjector;
import account.ui.ProfileContactFragmentEntryPoint;
import account.ui.ProfileContactFragment_MembersInjector;
import account.ui.ProfilePreferencesEntryPoint;
import account.ui.ProfilePreferencesFragmentInjector;
import app.activation.ActivationRepository;
import app.activation.di.AccountActivationActivityInjector;
import app.activation.di.AccountActivationActivityMembersInjector;
import app.activation.di.ActivationDetailsFragmentInjector;
import app.activation.di.ActivationDetailsFragmentMembersInjector;
import app.activation.di.ActivationPreferencesFragmentInjector;
import app.activation.di.ActivationPreferencesFragmentMembersInjector;
import app.activation.di.ActivationViewModelFactory;
import app.booking.BookingApi;
import account.ui.FragmentEntryPoint;
import account.ui.FragmentMembersInjector;
import account.ui.PhoneNumberDialogFragment;
import app.cardstore.CardStoreApi;
import app.dashboard.LoyaltyApi;
import app.dashboard.di.DashboardActivityEntryPoint;
import app.dashboard.di.DashboardActivityMembersInjector;
import app.di.fragments.BookFlightsFragmentEntryPoint;
import app.di.fragments.BookFlightsFragmentInjector;
import app.di.fragments.HomeFragmentComponent;
import app.di.fragments.HomeFragmentInjector;
import app.di.fragments.HomeSectionEntryPoint;
import app.di.fragments.HomeSectionInjector;
import app.di.fragments.HomeSubFragmentComponent;
import app.di.fragments.HomeViewModelFactory;
import app.di.fragments.MemberCardFragment;
import app.di.fragments.TransactionsFragmentEntryPoint;
import app.di.fragments.TransactionsFragmentInjector;
import app.di.fragments.HomeSubFragmentInjector;
import app.location.LocationApi;
import app.preference.PreferenceApi;
import app.search.SearchApi;
import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory;
import com.belbezo.guest.android.ui.dashboard.DashboardActivity;
import com.belbezo.guest.android.ui.home.HomeFragment;
import com.belbezo.guest.android.ui.home.HomeSubFragment;
import com.belbezo.guest.android.ui.home.TransactionHistoryFragment;
import com.belbezo.guest.android.ui.home.TransactionsFragment;
import app.chat.ChatBotActivityEntryPoint;
import app.chat.ChatBotActivityInjector;
import app.chat.ChatBotFragmentEntryPoint;
import app.chat.ChatBotFragmentInjector;
import app.chat.ChatBotViewModelFactory;
import app.chat.FragmentInjector;
import app.chat.OfferDetailFragment;
import app.chatbot.ChatApi;
import app.enrolment.di.EnrolmentActivityEntryPoint;
import app.fingerprint.HiltDialogFragmentInjector;
import app.fingerprint.PrefDetailsUpdateFragmentInjector;
import app.fingerprint.PrefLoginOptionsFragmentInjector;
import app.fingerprint.PrefLoginOptionsFragmentMembersInjector;
import app.fingerprint.PrefMyCardsInjector;
import app.fingerprint.PrefMyCardsMembersInjector;
import app.fingerprint.PrefOptionSelectInjector;
import app.fingerprint.PrefOptionSelectMembersInjector;
import app.fingerprint.PrefPinSetupInjector;
import app.fingerprint.PrefPinSetupMembersInjector;
import app.fingerprint.PreferencesActivityInjector;
import app.fingerprint.PreferencesActivityMembersInjector;
import app.enrolment.di.EnrolmentActivityMembersInjector;
import app.hilt.profile.ProfileEntryPoint;
import app.hilt.profile.ProfileFragmentInjector;
import app.enrolment.di.EnrolmentViewModelFactory;
import app.explore.di.BuyMilesFragmentEntryPoint;
import app.explore.di.BuyMilesFragmentMembersInjector;
import app.explore.di.DonationsFragmentEntryPoint;
import app.explore.di.DonationsFragmentMembersInjector;
import app.explore.di.ExploreFragmentEntryPoint;
import app.explore.di.ExploreFragmentMembersInjector;
import app.explore.di.ExploreViewModelFactory;
import app.explore.di.GuestPayFragmentEntryPoint;
import app.explore.di.GuestPayFragmentMembersInjector;
import app.explore.di.HolidaysFragmentEntryPoint;
import app.explore.di.HolidaysFragmentMembersInjector;
import app.explore.di.LeisureFragmentEntryPoint;
import app.explore.di.LeisureFragmentMembersInjector;
import app.explore.di.LoungeSpaFragmentEntryPoint;
import app.explore.di.LoungeSpaFragmentMembersInjector;
import app.explore.di.PaymentCardFragmentEntryPoint;
import app.explore.di.PaymentCardFragmentMembersInjector;
import app.explore.di.PointTransferFragmentEntryPoint;
import app.explore.di.PointTransferFragmentMembersInjector;
import app.explore.di.RewardsFragmentEntryPoint;
import app.explore.di.RewardsFragmentMembersInjector;
import app.explore.di.ShoppingFragmentEntryPoint;
import app.explore.di.ShoppingFragmentMembersInjector;
import app.hilt.generated.OfferDetailsEntryPoint;
import app.hilt.generated.OfferDetailsFragmentInjector;
import app.hilt.generated.OffersFragmentEntryPoint;
import app.hilt.generated.OffersFragmentInjector;
import app.hilt.generated.OffersMapFragmentComponent;
import app.hilt.generated.OffersMapFragment_MembersInjector;
import app.hilt.generated.OffersPageFragmentComponent;
import app.hilt.generated.OffersPageFragment_MembersInjector;
import app.hilt.generated.OffersSearchFragmentComponent;
import app.hilt.generated.OffersSearchFragment_MembersInjector;
import app.hilt.generated.OffersTabFragmentComponent;
import app.hilt.generated.OffersTabFragment_MembersInjector;
import app.hilt.generated.OffersWishlistFragmentComponent;
import app.hilt.generated.OffersWishlistFragment_MembersInjector;
import app.hobby.SessionApi;
import app.myaccount.MyAccountApi;
import app.database.LocalDatabase;
import app.di2.AccountLoginOptionsFragmentComponent;
import app.di2.ApplicationApiFactory;
import app.di2.ApplicationServiceFactory;
import app.di2.CommonModule;
import app.di2.CreateAccountViewModelFactory;
import app.di2.CreateCardStoreViewModelFactory;
import app.di2.CreateDashboardViewModelFactory;
import app.di2.CreateExploreViewModelFactory;
import app.di2.CreateHomeLoginViewModelFactory;
import app.di2.CreateHomeOfferViewModelFactory;
import app.di2.CreateNotificationCenterViewModelFactory;
import app.di2.CreateChatBotViewModelFactory;
import app.di2.CreateActivationViewModelFactory;
import app.di2.CreateSettingsViewModelFactory;
import app.di2.CreateEnrolmentViewModelFactory;
import app.di2.CreateNotificationLoginViewModelFactory;
import app.di2.CreateNotificationsViewModelFactory;
import app.di2.CreateSecureLoginViewModelFactory;
import app.di2.CreateSplashViewModelFactory;
import app.di2.FeatureModule;
import app.di2.GamificationFactory;
import app.di2.LocalDatabaseProvidesFactory;
import app.di2.MeProvidesFactory;
import app.di2.NetworkModule;
import app.di2.OkHttpClientFactory;
import app.di2.ProfileFactory;
import app.di2.ProvideNotificationRepositoryFactory;
import app.di2.ProvideRsaEncryptorFactory;
import app.di2.ProvideAuthInterceptorFactory;
import app.di2.ProvideAuthManagerFactory;
import app.di2.ProvideOfferRepositoryFactory;
import app.di2.ProvideClockFactory;
import app.di2.ProvideErrorCodeInstanceFactory;
import app.di2.ProvideMyAccountRepositoryFactory;
import app.di2.ProvideCardStoreRepositoryFactory;
import app.di2.ProvideEnrolmentRepositoryFactory;
import app.di2.ProvideActivationRepositoryFactory;
import app.di2.ProvideConsentRepositoryFactory;
import app.di2.ProvideDialogHelperFactory;
import app.di2.ProvideProfileCacheRepositoryFactory;
import app.di2.ProvideSettingsFactory;
import app.di2.ProvideExploreRepositoryFactory;
import app.di2.ProvideChatRepositoryFactory;
import app.di2.ProvideWalletRepositoryFactory;
import app.di2.RetrofitApiFactory;
import app.di2.RetrofitFactory;
import app.di2.RetrofitServiceFactory;
import app.di2.SessionFactory;
import app.di2.ViewModelFactory;
import app.di.intro.IntroActivityComponent;
import app.di.intro.IntroFragmentComponent;
import app.di.intro.WelcomeActivityComponent;
import app.di.login.FastLoginActivityComponent;
import app.di.login.FastLoginActivityInjector;
import app.di.login.LoginActivityComponent;
import app.di.login.LoginActivityInjector;
import app.di.login.NotificationEnableActivityComponent;
import app.di.login.NotificationEnableActivityInjector;
import app.di.login.OneTimePasswordActivityComponent;
import app.di.login.OneTimePasswordActivityInjector;
import app.dialcode.picker.RedeemFragmentEntryPoint;
import app.dialcode.picker.RedeemFragmentInjector;
import app.keystore.AuthManager;
import app.network.ApiService;
import app.network.GuestApiService;
import app.network.TokenAuthenticator;
import app.notification.NotificationApi;
import app.notifications2.NotificationEntryPoint;
import app.notifications2.NotificationFragmentInjector;
import app.profile.ProfileApi;
import app.splash.SplashActivityInjector;
import app.splash.SplashActivityMembersInjector;
import app.ui.base.BaseActivity;
import app.ui.base.BaseActivityInjector;
import app.ui.base.BaseActivityMembersInjector;

import com.belbezo.guest.android.App;
import com.belbezo.guest.android.data.model.common.Gamification;
import com.belbezo.guest.android.data.model.common.Me;
import com.belbezo.guest.android.ui.activation.AccountActivationActivity;
import com.belbezo.guest.android.ui.common.RedeemFragment;
import com.belbezo.guest.android.ui.activation.ActivationDetailsFragment;
import com.belbezo.guest.android.ui.activation.ActivationPreferencesFragment;
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity;
import com.belbezo.guest.android.ui.chatbot.ChatBotFragment;
import com.belbezo.guest.android.ui.cardstore.CardDetailFragment;
import com.belbezo.guest.android.ui.cardstore.CardStoreEntryPoint;
import com.belbezo.guest.android.ui.cardstore.CardStoreMembersInjector;
import com.belbezo.guest.android.ui.cardstore.CardStoreSecondEntryPoint;
import com.belbezo.guest.android.ui.cardstore.MyCardDetailsFragment;
import com.belbezo.guest.android.ui.cardstore.MyCardDetailsFragmentEntryPoint;
import com.belbezo.guest.android.ui.cardstore.MyCardDetailsFragment_MembersInjector;
import com.belbezo.guest.android.ui.cardstore.CardStoreSecondMembersInjector;
import com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragment;
import com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragmentEntryPoint;
import com.belbezo.guest.android.ui.cardstore.MyCardApplicationFragment_MembersInjector;
import com.belbezo.guest.android.ui.cardstore.MyCardsFragment;
import com.belbezo.guest.android.ui.cardstore.PaymentCardsFragment;
import com.belbezo.guest.android.ui.cardstore.PaymentCardsFragmentEntryPoint;
import com.belbezo.guest.android.ui.cardstore.PaymentCardsFragment_MembersInjector;
import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity;
import com.belbezo.guest.android.ui.explore.BuyMilesFragment;
import com.belbezo.guest.android.ui.explore.DonationsFragment;
import com.belbezo.guest.android.ui.explore.ExploreFragment;
import com.belbezo.guest.android.ui.explore.GuestPayFragment;
import com.belbezo.guest.android.ui.explore.HolidaysFragment;
import com.belbezo.guest.android.ui.explore.LeisureFragment;
import com.belbezo.guest.android.ui.explore.LoungeSpaFragment;
import com.belbezo.guest.android.ui.explore.PaymentCardFragment;
import com.belbezo.guest.android.ui.explore.PointTransferFragment;
import com.belbezo.guest.android.ui.explore.RewardsFragment;
import com.belbezo.guest.android.ui.explore.ShoppingFragment;
import com.belbezo.guest.android.ui.explore.cars.CarsFragment;
import com.belbezo.guest.android.ui.explore.flying.FlyingFragment;
import com.belbezo.guest.android.ui.explore.hotels.HotelsFragment;
import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment;
import com.belbezo.guest.android.ui.onboarding.PrefDetailsUpdateFragment;
import com.belbezo.guest.android.ui.onboarding.PrefLoginOptionsFragment;
import com.belbezo.guest.android.ui.onboarding.PrefMyCardsFragment;
import com.belbezo.guest.android.ui.onboarding.PrefOptionSelectFragment;
import com.belbezo.guest.android.ui.onboarding.PrefPinSetupFragment;
import com.belbezo.guest.android.ui.onboarding.PreferencesActivity;
import app.fingerprint.FingerprintDialogFragment;
import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity;
import com.belbezo.guest.android.ui.forgot.ForgotPinActivity;
import com.belbezo.guest.android.ui.forgot.ForgotPinFragment;
import com.belbezo.guest.android.ui.forgot.PinSetupFragment;
import com.belbezo.guest.android.ui.forgot.ResetPasswordActivity;
import com.belbezo.guest.android.ui.intro.IntroActivity;
import com.belbezo.guest.android.ui.intro.IntroFragment;
import com.belbezo.guest.android.ui.intro.WelcomeActivity;
import com.belbezo.guest.android.ui.login.FastLoginActivity;
import com.belbezo.guest.android.ui.login.LoginActivity;
import com.belbezo.guest.android.ui.login.NotificationEnableActivity;
import com.belbezo.guest.android.ui.login.OneTimePasswordActivity;
import com.belbezo.guest.android.ui.notification.NotificationFragment;
import com.belbezo.guest.android.ui.myaccount.AccountLoginOptionsFragment;
import com.belbezo.guest.android.ui.myaccount.AdditionalPreferencesFragment;
import com.belbezo.guest.android.ui.myaccount.ChangePasswordFragment;
import com.belbezo.guest.android.ui.myaccount.GamificationFragment;
import com.belbezo.guest.android.ui.myaccount.LoginOptionPasswordFragment;
import com.belbezo.guest.android.ui.myaccount.MarketingPreferencesFragment;
import com.belbezo.guest.android.ui.myaccount.PassengerInformationFragment;
import com.belbezo.guest.android.ui.myaccount.PersonalInfoFragment;
import com.belbezo.guest.android.ui.myaccount.ProfileAddressFragment;
import com.belbezo.guest.android.ui.myaccount.ProfileAlternateFragment;
import com.belbezo.guest.android.ui.myaccount.ProfileContactFragment;
import com.belbezo.guest.android.ui.myaccount.ProfilePreferencesFragment;
import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment;
import com.belbezo.guest.android.ui.offers.HolidayPreferenceDialog;
import com.belbezo.guest.android.ui.offers.LatestOffersFragment;
import com.belbezo.guest.android.ui.offers.OfferDetailsFragment;
import com.belbezo.guest.android.ui.offers.OffersMapFragment;
import com.belbezo.guest.android.ui.offers.OffersPageFragment;
import com.belbezo.guest.android.ui.offers.OffersSearchFragment;
import com.belbezo.guest.android.ui.offers.OffersWishlistFragment;
import com.belbezo.guest.android.ui.splash.SplashActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import explore.cars.di.CarsFragmentEntryPoint;
import explore.cars.di.CarsFragmentMembersInjector;
import explore.flying.di.FlyingFragmentEntryPoint;
import explore.flying.di.FlyingFragmentMembersInjector;
import explore.hotels.di.HotelsFragmentEntryPoint;
import explore.hotels.di.HotelsFragmentMembersInjector;
import explore.hotels.di.HotelsScreenEntryPoint;
import explore.hotels.di.HotelsScreenMembersInjector;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import R.ForgotPasswordActivityEntryPoint;
import R.ForgotPasswordActivityInjector;
import R.ForgotPinActivityEntryPoint;
import R.ForgotPinActivityInjector;
import R.ForgotPinFragmentEntryPoint;
import R.ForgotPinFragmentInjector;
import R.PinSetupFragmentEntryPoint;
import R.PinSetupFragmentInjector;
import R.ResetPasswordActivityEntryPoint;
import R.ResetPasswordActivityInjector;

/**
 * The component graph the Hilt compiler would generate for App. It creates every object through
 * the project's own *Factory classes (app.di2) and fills fields through the *MembersInjector
 * classes. AuthManager, Me, Gamification and the database are held once per component, as their
 * providers are scoped; everything else is built anew for each injection.
 *
 * The activity component implements the injectors of the activities wired so far; it extends
 * ActivityComponentBase once every activity that base lists is part of the build.
 */
public final class DaggerAppComponent {
  /**
   * Only builder() creates the graph; the outer class has no instances.
   */
  private DaggerAppComponent() {
  }

  /**
   * Each call starts a new Builder, and each build() gives a separate graph with its own scoped
   * objects, so two graphs would not share an AuthManager or a database provider.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule is called; build refuses to run without it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null module, so once set the field never
      // holds null.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns the singleton component typed as SingletonComponentBase, the type App works with.
     */
    public SingletonComponentBase build() {
      // Throws IllegalStateException if applicationContextModule was never set, before anything is
      // built.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Nothing is created here: the scoped providers run their lambdas only on their first get().
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Holds the module instances and the scoped providers for the whole app; the retained, activity
   * and fragment components reach shared objects through this object.
   */
  private static final class SingletonCImpl extends SingletonComponentBase {
    private final ApplicationContextModule applicationContextModule;
    /**
     * The modules are plain instances, made once per singleton component and passed to every
     * factory call that needs them.
     */
    private final CommonModule commonModule = new CommonModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final FeatureModule featureModule = new FeatureModule();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();
    /**
     * The databaseModule field, typed AccountLoginOptionsFragmentComponent, is the module handed
     * to LocalDatabaseProvidesFactory.
     */
    private final AccountLoginOptionsFragmentComponent databaseModule = new AccountLoginOptionsFragmentComponent();

    /**
     * The constructor wraps these four providers in DoubleCheck, so each builds its object on the
     * first get(), under a lock, and returns that same object for the component's life.
     */
    private final Provider<LocalDatabase> localDatabaseProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<Me> meProvider;
    private final Provider<Gamification> gamificationProvider;
    /**
     * Not wrapped in DoubleCheck: every get() calls retrofit() again and builds a new ApiService
     * from it. The lambda runs at get() time, after networkModule is set.
     */
    private final Provider<ApiService> apiServiceProvider = () -> RetrofitApiFactory.create(networkModule, retrofit());

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      // Assigned before the providers below; the modules were already made by field initializers,
      // so every lambda finds its inputs when it first runs.
      this.applicationContextModule = applicationContextModule;
      // The database comes from LocalDatabaseProvidesFactory with the Application, once per
      // component.
      this.localDatabaseProvider = DoubleCheck.provider(() -> LocalDatabaseProvidesFactory.create(databaseModule, application()));
      // One AuthManager per component, built from the common module and the Application and shared
      // by the interceptor, the authenticator and several repositories.
      this.authManagerProvider = DoubleCheck.provider(() -> ProvideAuthManagerFactory.create(commonModule, application()));
      // Me and Gamification need only the common module, and App and the login screens receive the
      // same instances.
      this.meProvider = DoubleCheck.provider(() -> MeProvidesFactory.create(commonModule));
      this.gamificationProvider = DoubleCheck.provider(() -> GamificationFactory.create(commonModule));
    }

    Application application() {
      // Reads the Application out of the context module; each call asks the module again.
      return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    AppPreferences appPreferences() {
      // Calls the settings factory on every request; the component keeps no AppPreferences of its
      // own.
      return ProvideSettingsFactory.create(commonModule, application());
    }

    ErrorMessageHelper errorMessageHelper() {
      // Each helper is built over the one shared database instance.
      return ProvideErrorCodeInstanceFactory.create(commonModule, localDatabaseProvider.get());
    }

    DialogHelper dialogHelper() {
      // A dialog helper from the common module, asked for anew by nearly every screen and fragment
      // below.
      return ProvideDialogHelperFactory.create(commonModule);
    }

    TokenAuthenticator tokenAuthenticator() {
      // The authenticator receives ApiService only through DoubleCheck.lazy. retrofit() builds
      // this authenticator and ApiService is built from retrofit(), so a direct
      // apiServiceProvider.get() here would recurse without end; the Lazy waits until the
      // authenticator first calls get() and then keeps that one result.
      return SessionFactory.create(networkModule, application(), DoubleCheck.lazy(apiServiceProvider),
          authManagerProvider.get(), errorMessageHelper(), appPreferences());
    }

    retrofit2.Retrofit retrofit() {
      // Each call builds the whole chain again: two application-based factories, an auth
      // interceptor over the shared AuthManager and a new token authenticator go into
      // OkHttpClientFactory, whose client goes into RetrofitFactory.
      return RetrofitFactory.create(networkModule, OkHttpClientFactory.create(networkModule,
          ApplicationApiFactory.create(networkModule, application()),
          ProvideAuthInterceptorFactory.create(networkModule, authManagerProvider.get()),
          ApplicationServiceFactory.create(networkModule, application()),
          tokenAuthenticator()));
    }

    GuestApiService guestApiService() {
      // GuestApiService is built over a fresh retrofit() on each call, so every repository that
      // takes it triggers the whole network chain once more.
      return RetrofitServiceFactory.create(networkModule, retrofit());
    }

    BookingApi bookingApi() {
      // This BookingApi comes from ProvideProfileCacheRepositoryFactory, over ApiService,
      // AuthManager and the shared database.
      return ProvideProfileCacheRepositoryFactory.create(featureModule, application(), apiServiceProvider.get(),
          authManagerProvider.get(), localDatabaseProvider.get(), errorMessageHelper(), appPreferences());
    }

    NotificationApi notificationApi() {
      // Built over GuestApiService and the shared database, plus the error helper and preferences
      // every repository here receives.
      return ProvideNotificationRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    ProfileApi profileApi() {
      // The only repository here given both Me and Gamification, along with ApiService and
      // AuthManager.
      return ProfileFactory.create(featureModule, application(), apiServiceProvider.get(), authManagerProvider.get(),
          errorMessageHelper(), appPreferences(), meProvider.get(), gamificationProvider.get());
    }

    /**
     * Fully qualified because the simple name BookingApi is already taken by the app.booking
     * import.
     */
    app.booking2.BookingApi enrolmentApi() {
      return ProvideEnrolmentRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    CardStoreApi cardStoreApi() {
      // Card store data uses the shared database and GuestApiService.
      return ProvideCardStoreRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    ActivationRepository activationRepository() {
      // Activation uses GuestApiService without the database.
      return ProvideActivationRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    MyAccountApi myAccountApi() {
      // Account data uses the shared database and GuestApiService.
      return ProvideMyAccountRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    // The module's SessionApi provider has no factory class of its own.
    SessionApi sessionApi() {
      // Uses ApiService rather than GuestApiService, with the database and the shared Me.
      return featureModule.provideCacheRepository(apiServiceProvider.get(), localDatabaseProvider.get(),
          errorMessageHelper(), appPreferences(), meProvider.get());
    }

    PreferenceApi preferenceApi() {
      // Preferences use GuestApiService without the database.
      return ProvideConsentRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    LoyaltyApi loyaltyApi() {
      // The only repository here given a clock, taken from ProvideClockFactory on each call.
      return ProvideWalletRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences(), ProvideClockFactory.create(commonModule));
    }

    ChatApi chatApi() {
      // Chat data uses the shared database and GuestApiService.
      return ProvideChatRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    LocationApi locationApi() {
      // Location data uses GuestApiService without the database.
      return ProvideOfferRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    SearchApi searchApi() {
      // Search data uses the shared database and GuestApiService.
      return ProvideExploreRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    HomeViewModelFactory homeViewModelFactory() {
      // Home view models draw on the profile and loyalty repositories, each built new for this
      // factory.
      return CreateHomeLoginViewModelFactory.create(viewModelFactory, profileApi(), loyaltyApi());
    }

    CardStoreViewModelFactory cardStoreViewModelFactory() {
      // The card store factory combines a new session repository with a new card store repository.
      return CreateCardStoreViewModelFactory.create(viewModelFactory, sessionApi(), cardStoreApi());
    }

    MyAccountViewModelFactory myAccountViewModelFactory() {
      // The account factory takes four repositories and an RSA encryptor, which the common module
      // provides on every call.
      return CreateAccountViewModelFactory.create(viewModelFactory, profileApi(), sessionApi(), cardStoreApi(),
          myAccountApi(), ProvideRsaEncryptorFactory.create(commonModule));
    }

    ChatBotViewModelFactory chatBotViewModelFactory() {
      // Four repositories, chat, location, loyalty and profile, each built anew, go into one chat
      // bot factory per request.
      return CreateChatBotViewModelFactory.create(viewModelFactory, chatApi(), locationApi(), loyaltyApi(),
          profileApi());
    }

    EnrolmentViewModelFactory enrolmentViewModelFactory() {
      // Enrolment view models combine the enrolment, card store and profile repositories.
      return CreateEnrolmentViewModelFactory.create(viewModelFactory, enrolmentApi(), cardStoreApi(), profileApi());
    }

    ActivationViewModelFactory activationViewModelFactory() {
      // Activation view models take five repositories and an encryptor, six inputs in all, each
      // created for this call.
      return CreateActivationViewModelFactory.create(viewModelFactory, activationRepository(), cardStoreApi(),
          myAccountApi(), sessionApi(), profileApi(), ProvideRsaEncryptorFactory.create(commonModule));
    }

    /**
     * Fully qualified because a second LoginViewModelFactory type lives in package R.
     */
    app.di.login.LoginViewModelFactory loginViewModelFactory() {
      return CreateNotificationLoginViewModelFactory.create(viewModelFactory, profileApi(), notificationApi(),
          ProvideRsaEncryptorFactory.create(commonModule));
    }

    /**
     * Fully qualified because the imported HomeViewModelFactory is the app.di.fragments one.
     */
    app.hilt.generated.HomeViewModelFactory offerViewModelFactory() {
      return CreateHomeOfferViewModelFactory.create(viewModelFactory, sessionApi(), loyaltyApi(), locationApi());
    }

    /**
     * Used by the forgot-password, reset-password and forgot-PIN screens; each injection gets its
     * own instance over the profile repository and an encryptor.
     */
    R.LoginViewModelFactory secureLoginViewModelFactory() {
      return CreateSecureLoginViewModelFactory.create(viewModelFactory, profileApi(), ProvideRsaEncryptorFactory.create(commonModule));
    }

    ExploreViewModelFactory exploreViewModelFactory() {
      // Explore view models use only the search repository.
      return CreateExploreViewModelFactory.create(viewModelFactory, searchApi());
    }

    @Override
    public void injectApp(App app) {
      // App gets five fields: preferences built new, then the database, Gamification, Me and
      // AuthManager from the scoped providers, so later injections receive the same four objects
      // App holds.
      AppMembersInjector.injectPreferences(app, appPreferences());
      AppMembersInjector.injectDatabase(app, localDatabaseProvider.get());
      AppMembersInjector.injectGamification(app, gamificationProvider.get());
      AppMembersInjector.injectMe(app, meProvider.get());
      AppMembersInjector.injectAuthManager(app, authManagerProvider.get());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no module opts out of Hilt's fragment getContext handling.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained component shares this singleton component.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get a component with nothing to inject.
      return new ServiceCBuilder();
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonC;

    private ActivityRetainedCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // The Hilt builder contract passes the holder in; here it is only null-checked, since no
      // binding reads saved state.
      Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Each build gives a new retained component over the same singleton graph.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
    private final SingletonCImpl singletonC;
    /**
     * DoubleCheck gives one ActivityRetainedLifecycle per retained component, the one every
     * getActivityRetainedLifecycle call returns.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

    private ActivityRetainedCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built here reach only singleton objects; nothing scoped to the
      // retained component is passed down.
      return new ActivityCBuilder(singletonC);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonC;

    private ActivityCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // The activity is null-checked and not stored; no binding in this graph reads it.
      Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // A new activity component on each build, holding only the singleton reference.
      return new ActivityCImpl(singletonC);
    }
  }

  /**
   * One instance per activity; its methods fill screen fields with freshly built factories and
   * helpers, while the scoped objects come from the singleton providers.
   */
  private static final class ActivityCImpl implements ActivityComponent, SplashActivityInjector,
      BaseActivityInjector, LoginActivityComponent, OneTimePasswordActivityComponent,
      NotificationEnableActivityComponent, ForgotPasswordActivityEntryPoint, FastLoginActivityComponent,
      ResetPasswordActivityEntryPoint, ForgotPinActivityEntryPoint, IntroActivityComponent, WelcomeActivityComponent,
      EnrolmentActivityEntryPoint, AccountActivationActivityInjector, PreferencesActivityInjector,
      DashboardActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint, ChatBotActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    private final SingletonCImpl singletonC;

    private ActivityCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public void inject(SplashActivity activity) {
      // Splash fills four fields itself and does not run inject(BaseActivity), unlike the screens
      // below.
      SplashActivityMembersInjector.injectPrimaryDependency(activity, singletonC.dialogHelper());
      SplashActivityMembersInjector.injectSecondaryDependency(activity, singletonC.authManagerProvider.get());
      // The splash view model factory combines the booking and notification repositories.
      SplashActivityMembersInjector.injectTertiaryDependency(activity, CreateSplashViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.bookingApi(), singletonC.notificationApi()));
      SplashActivityMembersInjector.injectQuaternaryDependency(activity, singletonC.appPreferences());
    }

    @Override
    public void inject(BaseActivity activity) {
      // Every screen routed through here gets a dialog helper and a notification view model
      // factory over new notification and profile repositories.
      BaseActivityMembersInjector.injectDialogHelper(activity, singletonC.dialogHelper());
      BaseActivityMembersInjector.injectNotificationViewModelFactory(activity, CreateNotificationsViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.notificationApi(), singletonC.profileApi()));
    }

    // Each screen's own fields, after those of BaseActivity that every screen inherits.
    @Override
    public void injectLoginActivity(LoginActivity activity) {
      // The cast selects the inject(BaseActivity) overload, so base fields are set before the
      // login factory and Me.
      inject((BaseActivity) activity);
      LoginActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      LoginActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectOneTimePasswordActivity(OneTimePasswordActivity activity) {
      // Same fields as the login screen: base fields, a login factory and the shared Me.
      inject((BaseActivity) activity);
      OneTimePasswordActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      OneTimePasswordActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectNotificationEnableActivity(NotificationEnableActivity activity) {
      inject((BaseActivity) activity);
      // Only Me is added to the base fields.
      NotificationEnableActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity activity) {
      inject((BaseActivity) activity);
      // Gets the secure login factory, built over the profile repository and an encryptor.
      ForgotPasswordActivityInjector.injectForgotPasswordDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      inject((BaseActivity) activity);
      // Fast login gets a login factory over new profile and notification repositories and the
      // shared Me.
      FastLoginActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      FastLoginActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity activity) {
      inject((BaseActivity) activity);
      // Reset password uses the same kind of factory as forgot password, as a separate instance.
      ResetPasswordActivityInjector.injectResetPasswordDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectForgotPinActivity(ForgotPinActivity activity) {
      inject((BaseActivity) activity);
      // The forgot-PIN screen also gets its own secure login factory.
      ForgotPinActivityInjector.injectForgotPinActivityDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectIntroActivity(IntroActivity activity) {
      // Intro and welcome screens need only the base fields.
      inject((BaseActivity) activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
      inject((BaseActivity) activity);
    }

    @Override
    public void inject(EnrolmentActivity activity) {
      // Without the cast, inject(activity) would pick this same EnrolmentActivity overload as the
      // most specific one and recurse until the stack overflows; the cast routes the call to
      // inject(BaseActivity).
      inject((BaseActivity) activity);
      // The enrolment factory is built after the base fields, over new enrolment, card store and
      // profile repositories.
      EnrolmentActivityMembersInjector.injectEnrolmentFactory(activity, singletonC.enrolmentViewModelFactory());
    }

    @Override
    public void inject(AccountActivationActivity activity) {
      // Same cast as for enrolment, for the same reason.
      inject((BaseActivity) activity);
      AccountActivationActivityMembersInjector.injectViewModelFactory(activity, singletonC.activationViewModelFactory());
    }

    @Override
    public void inject(PreferencesActivity activity) {
      inject((BaseActivity) activity);
      // The navigator field receives a settings view model factory over a new session repository.
      PreferencesActivityMembersInjector.injectNavigator(activity,
          CreateSettingsViewModelFactory.create(singletonC.viewModelFactory, singletonC.sessionApi()));
    }

    @Override
    public void inject(DashboardActivity activity) {
      inject((BaseActivity) activity);
      // The dashboard receives seven view model factories; each builds its own repositories, so
      // they share only the scoped objects.
      DashboardActivityMembersInjector.injectDashboardFactory(activity, CreateDashboardViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.preferenceApi()));
      DashboardActivityMembersInjector.injectHomeFactory(activity, singletonC.homeViewModelFactory());
      // Built inline with the same inputs offerViewModelFactory() uses.
      DashboardActivityMembersInjector.injectOfferFactory(activity, CreateHomeOfferViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.sessionApi(), singletonC.loyaltyApi(), singletonC.locationApi()));
      DashboardActivityMembersInjector.injectCardStoreViewModel(activity, singletonC.cardStoreViewModelFactory());
      DashboardActivityMembersInjector.injectExploreNavigator(activity, singletonC.exploreViewModelFactory());
      DashboardActivityMembersInjector.injectMyAccountViewModelFactory(activity, singletonC.myAccountViewModelFactory());
      // A notification center factory, separate from the notifications factory
      // inject(BaseActivity) already set, though both are built over the notification and profile
      // repositories.
      DashboardActivityMembersInjector.injectNotificationFactory(activity, CreateNotificationCenterViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.notificationApi(), singletonC.profileApi()));
    }

    @Override
    public void inject(ChatBotActivity activity) {
      inject((BaseActivity) activity);
      // The chat bot screen gets the base fields and a chat bot factory.
      ChatBotActivityInjector.injectViewModel(activity, singletonC.chatBotViewModelFactory());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component so fragments can reach its view model factory setup.
      return new FragmentCBuilder(singletonC, this);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the empty key map with a new view model component builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // No view model class is keyed, so Hilt hands every view model request to the screen's
      // default factory.
      return Collections.emptyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call gives a new builder, and each of its components has empty maps.
      return new ViewModelCBuilder();
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityCImpl activityC;

    private FragmentCBuilder(SingletonCImpl singletonC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityC = activityC;
    }

    @Override
    public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
      // The fragment is null-checked and not stored; no binding reads it.
      Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // A new fragment component per build, holding the singleton and the parent activity
      // component.
      return new FragmentCImpl(singletonC, activityC);
    }
  }

  // The fragment component implements the injectors of the fragments wired so far.
  private static final class FragmentCImpl implements FragmentComponent, ForgotPinFragmentEntryPoint,
      PinSetupFragmentEntryPoint, IntroFragmentComponent, ActivationDetailsFragmentInjector,
      ActivationPreferencesFragmentInjector, PrefOptionSelectInjector, PrefLoginOptionsFragmentInjector,
      PrefMyCardsInjector, PrefPinSetupInjector, PrefDetailsUpdateFragmentInjector, HiltDialogFragmentInjector,
      HomeFragmentComponent, HomeSubFragmentComponent, HomeSectionEntryPoint, TransactionsFragmentEntryPoint,
      BookFlightsFragmentEntryPoint, FragmentEntryPoint, NotificationEntryPoint, RedeemFragmentEntryPoint,
      ChatBotFragmentEntryPoint, app.chat.FragmentEntryPoint, CardStoreSecondEntryPoint,
      MyCardApplicationFragmentEntryPoint, PaymentCardsFragmentEntryPoint, CardStoreEntryPoint,
      MyCardDetailsFragmentEntryPoint, ProfileEntryPoint, PersonalInfoEntryPoint,
      ProfileContactFragmentEntryPoint, ProfileAddressEntryPoint, ProfileAlternateEntryPoint,
      ChangePasswordEntryPoint, ProfilePreferencesEntryPoint, MarketingPreferencesEntryPoint,
      AdditionalPreferencesEntryPoint, PassengerInformationEntryPoint, AccountLoginOptionsEntryPoint,
      LoginOptionPasswordEntryPoint, GamificationFragmentEntryPoint, ExploreFragmentEntryPoint,
      RewardsFragmentEntryPoint, BuyMilesFragmentEntryPoint, GuestPayFragmentEntryPoint,
      DonationsFragmentEntryPoint, HolidaysFragmentEntryPoint, LeisureFragmentEntryPoint,
      LoungeSpaFragmentEntryPoint, PaymentCardFragmentEntryPoint, PointTransferFragmentEntryPoint,
      ShoppingFragmentEntryPoint, FlyingFragmentEntryPoint, HotelsFragmentEntryPoint, HotelsScreenEntryPoint,
      CarsFragmentEntryPoint, OffersFragmentEntryPoint, OffersTabFragmentComponent,
      OffersPageFragmentComponent, OfferDetailsEntryPoint, OffersSearchFragmentComponent,
      OffersMapFragmentComponent, OffersWishlistFragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    private final SingletonCImpl singletonC;
    // Kept so getHiltInternalFactoryFactory can defer to the activity.
    private final ActivityCImpl activityC;

    private FragmentCImpl(SingletonCImpl singletonC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityC = activityC;
    }

    @Override
    public void injectForgotPinFragment(ForgotPinFragment fragment) {
      // The forgot-PIN and PIN-setup fragments get only a dialog helper.
      ForgotPinFragmentInjector.injectForgotPinFragmentDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectPinSetupFragment(PinSetupFragment fragment) {
      PinSetupFragmentInjector.injectPinSetupFragmentDependency(fragment, singletonC.dialogHelper());
    }

    // Nothing is injected into IntroFragment.
    @Override
    public void injectIntroFragment(IntroFragment fragment) {
    }

    @Override
    public void inject(ActivationDetailsFragment fragment) {
      // Both activation fragments get only a dialog helper.
      ActivationDetailsFragmentMembersInjector.injectNavigator(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(ActivationPreferencesFragment fragment) {
      ActivationPreferencesFragmentMembersInjector.injectNavigator(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PrefOptionSelectFragment fragment) {
      // Built inline with the same six inputs as the private myAccountViewModelFactory below.
      PrefOptionSelectMembersInjector.injectViewModelFactory(fragment, CreateAccountViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.sessionApi(), singletonC.cardStoreApi(),
          singletonC.myAccountApi(), ProvideRsaEncryptorFactory.create(singletonC.commonModule)));
    }

    @Override
    public void inject(PrefLoginOptionsFragment fragment) {
      // The login options, cards and PIN setup fragments each receive only a dialog helper,
      // whatever their injector calls the field.
      PrefLoginOptionsFragmentMembersInjector.injectDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PrefMyCardsFragment fragment) {
      PrefMyCardsMembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PrefPinSetupFragment fragment) {
      PrefPinSetupMembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    // Nothing is injected into PrefDetailsUpdateFragment or FingerprintDialogFragment.
    @Override
    public void inject(PrefDetailsUpdateFragment fragment) {
    }

    @Override
    public void inject(FingerprintDialogFragment fragment) {
    }

    // The profile screens' view models come from one factory over the account repositories.
    private MyAccountViewModelFactory myAccountViewModelFactory() {
      // Each call makes new profile, session, card store and account repositories and a new
      // encryptor, so no two fragments get the same factory.
      return CreateAccountViewModelFactory.create(singletonC.viewModelFactory, singletonC.profileApi(),
          singletonC.sessionApi(), singletonC.cardStoreApi(), singletonC.myAccountApi(),
          ProvideRsaEncryptorFactory.create(singletonC.commonModule));
    }

    @Override
    public void injectProfile(ProfileFragment fragment) {
      // The profile fragment gets only a dialog helper.
      ProfileFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PersonalInfoFragment fragment) {
      // Personal info gets only a dialog helper.
      PersonalInfoFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectProfileContactFragment(ProfileContactFragment fragment) {
      // The contact fragment's first field takes the dialog helper and its analytics tracker field
      // takes the account factory.
      ProfileContactFragment_MembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
      ProfileContactFragment_MembersInjector.injectAnalyticsTracker(fragment, myAccountViewModelFactory());
    }

    @Override
    public void inject(ProfileAddressFragment fragment) {
      ProfileAddressFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
      // The address, alternate, password, marketing, additional and passenger screens each take
      // the dialog helper and an account factory of their own.
      ProfileAddressFragmentInjector.injectViewModelFactory(fragment, myAccountViewModelFactory());
    }

    @Override
    public void inject(ProfileAlternateFragment fragment) {
      ProfileAlternateFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
      ProfileAlternateFragmentInjector.injectDependencyProvider(fragment, myAccountViewModelFactory());
    }

    @Override
    public void injectChangePassword(ChangePasswordFragment fragment) {
      ChangePasswordFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
      ChangePasswordFragmentInjector.injectDependencyProvider(fragment, myAccountViewModelFactory());
    }

    @Override
    public void inject(ProfilePreferencesFragment fragment) {
      // Profile preferences, login options and login password fragments get only a dialog helper.
      ProfilePreferencesFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(MarketingPreferencesFragment fragment) {
      MarketingPreferencesFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
      MarketingPreferencesFragmentInjector.injectViewModelFactory(fragment, myAccountViewModelFactory());
    }

    @Override
    public void injectAdditionalPreferences(AdditionalPreferencesFragment fragment) {
      AdditionalPreferencesFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
      AdditionalPreferencesFragmentInjector.injectDependencyProvider(fragment, myAccountViewModelFactory());
    }

    @Override
    public void inject(PassengerInformationFragment fragment) {
      PassengerInformationFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
      PassengerInformationFragmentInjector.injectDependencyProvider(fragment, myAccountViewModelFactory());
    }

    @Override
    public void inject(AccountLoginOptionsFragment fragment) {
      AccountLoginOptionsFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(LoginOptionPasswordFragment fragment) {
      LoginOptionPasswordFragmentInjector.injectDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectGamificationFragment(GamificationFragment fragment) {
      // The gamification fragment gets only a dialog helper.
      GamificationFragment_MembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
      // The home fragment's presenter field receives the dialog helper.
      HomeFragmentInjector.injectHomePresenter(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectHomeSubFragment(HomeSubFragment fragment) {
      // The home sub fragment takes the card store factory over new session and card store
      // repositories.
      HomeSubFragmentInjector.injectCardStore(fragment, singletonC.cardStoreViewModelFactory());
    }

    @Override
    public void injectHomeSection(TransactionHistoryFragment homeSection) {
      // TransactionHistoryFragment goes through the home section injector, taking a dialog helper
      // and a home factory.
      HomeSectionInjector.injectHomeSectionDependency(homeSection, singletonC.dialogHelper());
      HomeSectionInjector.injectHomeSectionOptions(homeSection, singletonC.homeViewModelFactory());
    }

    @Override
    public void injectTransactionsFragment(TransactionsFragment transactionsFragment) {
      // The transactions fragment gets only a dialog helper.
      TransactionsFragmentInjector.injectTransactionsDependency(transactionsFragment, singletonC.dialogHelper());
    }

    @Override
    public void injectBookFlightsFragment(MemberCardFragment bookFlightsFragment) {
      // MemberCardFragment is injected as the book-flights fragment and receives the card store
      // factory.
      BookFlightsFragmentInjector.injectBookFlightsDependency(bookFlightsFragment, singletonC.cardStoreViewModelFactory());
    }

    @Override
    public void inject(PhoneNumberDialogFragment fragment) {
      // Uses the singleton component's account factory, which takes the same inputs as this
      // component's private one.
      FragmentMembersInjector.injectDependency(fragment, singletonC.myAccountViewModelFactory());
    }

    @Override
    public void injectNotification(NotificationFragment fragment) {
      // The notification fragment gets only a dialog helper.
      NotificationFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(RedeemFragment fragment) {
      // The redeem fragment gets only a dialog helper.
      RedeemFragmentInjector.injectPreferences(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(ChatBotFragment fragment) {
      // The chat bot and offer detail fragments each get a chat bot factory and a dialog helper.
      ChatBotFragmentInjector.injectViewModel(fragment, singletonC.chatBotViewModelFactory());
      ChatBotFragmentInjector.injectPreferences(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(OfferDetailFragment fragment) {
      FragmentInjector.injectViewModel(fragment, singletonC.chatBotViewModelFactory());
      FragmentInjector.injectPreferences(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(MyCardsFragment fragment) {
      // The card store fragments each get only a dialog helper.
      CardStoreSecondMembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(CardDetailFragment fragment) {
      CardStoreMembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(MyCardDetailsFragment fragment) {
      MyCardDetailsFragment_MembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(MyCardApplicationFragment fragment) {
      MyCardApplicationFragment_MembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PaymentCardsFragment fragment) {
      PaymentCardsFragment_MembersInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    // The explore screens: each gets the dialog helper and, where it keeps its own view model, the
    // explore view model factory.
    @Override
    public void inject(ExploreFragment fragment) {
      ExploreFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      ExploreFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(RewardsFragment fragment) {
      RewardsFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      RewardsFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(BuyMilesFragment fragment) {
      // Buy miles and guest pay take only the dialog helper, with no explore factory.
      BuyMilesFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(GuestPayFragment fragment) {
      GuestPayFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(DonationsFragment fragment) {
      DonationsFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      DonationsFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(HolidaysFragment fragment) {
      HolidaysFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      HolidaysFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(LeisureFragment fragment) {
      LeisureFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      LeisureFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(LoungeSpaFragment fragment) {
      LoungeSpaFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      LoungeSpaFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(PaymentCardFragment fragment) {
      PaymentCardFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      PaymentCardFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(PointTransferFragment fragment) {
      PointTransferFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      PointTransferFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(ShoppingFragment fragment) {
      ShoppingFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
      ShoppingFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
    }

    @Override
    public void inject(FlyingFragment fragment) {
      // The order of the two calls does not matter, since each injector call sets a different
      // field.
      FlyingFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
      FlyingFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(HotelsFragment fragment) {
      HotelsFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
      HotelsFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(HotelsSpendMilesFragment fragment) {
      // The hotel spend-miles screen goes through HotelsScreenMembersInjector and receives only a
      // dialog helper.
      HotelsScreenMembersInjector.injectExploreViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(CarsFragment fragment) {
      CarsFragmentMembersInjector.injectExploreViewModelFactory(fragment, singletonC.exploreViewModelFactory());
      CarsFragmentMembersInjector.injectAlerts(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectOffersFragment(HolidayPreferenceDialog fragment) {
      // HolidayPreferenceDialog takes the offer factory through the offers fragment injector's
      // filter field.
      OffersFragmentInjector.injectFilter(fragment, singletonC.offerViewModelFactory());
    }

    @Override
    public void injectOffersTabFragment(LatestOffersFragment fragment) {
      // Offer tab and page fragments get the dialog helper and an offer factory over new session,
      // loyalty and location repositories.
      OffersTabFragment_MembersInjector.injectPresenter(fragment, singletonC.dialogHelper());
      OffersTabFragment_MembersInjector.injectRepository(fragment, singletonC.offerViewModelFactory());
    }

    @Override
    public void injectOffersPageFragment(OffersPageFragment fragment) {
      OffersPageFragment_MembersInjector.injectPresenter(fragment, singletonC.dialogHelper());
      OffersPageFragment_MembersInjector.injectRepository(fragment, singletonC.offerViewModelFactory());
    }

    @Override
    public void injectOfferDetails(OfferDetailsFragment fragment) {
      // The offer details, search, map and wishlist fragments take only the dialog helper.
      OfferDetailsFragmentInjector.injectViewModelFactory(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectOffersSearchFragment(OffersSearchFragment fragment) {
      OffersSearchFragment_MembersInjector.injectPresenter(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectOffersMapFragment(OffersMapFragment fragment) {
      OffersMapFragment_MembersInjector.injectPresenter(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectOffersWishlistFragment(OffersWishlistFragment fragment) {
      OffersWishlistFragment_MembersInjector.injectPresenter(fragment, singletonC.dialogHelper());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Defers to the activity component, so fragment view models follow the same empty key set.
      return activityC.getHiltInternalFactoryFactory();
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle is null-checked and not kept; no view model binding here reads it.
      Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // A new component with empty maps on each build.
      return new ViewModelCImpl();
    }
  }

  // The app's view models are built by their own factories, so no view model is keyed here.
  private static final class ViewModelCImpl extends ViewModelComponentBase {
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Empty maps mean Hilt holds no provider or assisted factory for any view model.
      return Collections.emptyMap();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    @Override
    public ServiceComponentBuilder service(Service service) {
      // The service is null-checked and not stored.
      Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Builds an empty service component.
      return new ServiceCImpl();
    }
  }

  /**
   * Declares no injection methods, so services receive nothing from this graph.
   */
  private static final class ServiceCImpl extends ServiceComponentBase {
  }
}
