package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.analytics.AppPreferences;
import app.analytics.DialogHelper;
import app.analytics.ErrorMessageHelper;
import app.activation.ActivationRepository;
import app.activation.di.AccountActivationActivityInjector;
import app.activation.di.AccountActivationActivityMembersInjector;
import app.activation.di.ActivationDetailsFragmentInjector;
import app.activation.di.ActivationDetailsFragmentMembersInjector;
import app.activation.di.ActivationPreferencesFragmentInjector;
import app.activation.di.ActivationPreferencesFragmentMembersInjector;
import app.activation.di.ActivationViewModelFactory;
import app.booking.BookingApi;
import app.cardstore.CardStoreApi;
import app.dashboard.LoyaltyApi;
import app.dashboard.di.DashboardActivityEntryPoint;
import app.dashboard.di.DashboardActivityMembersInjector;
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
import app.enrolment.di.EnrolmentViewModelFactory;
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
import app.location.LocationApi;
import app.myaccount.MyAccountApi;
import app.database.LocalDatabase;
import app.di2.AccountLoginOptionsFragmentComponent;
import app.di2.ApplicationApiFactory;
import app.di2.ApplicationServiceFactory;
import app.di2.CommonModule;
import app.di2.CreateAccountViewModelFactory;
import app.di2.CreateActivationViewModelFactory;
import app.di2.CreateCardStoreViewModelFactory;
import app.di2.CreateDashboardViewModelFactory;
import app.di2.CreateSettingsViewModelFactory;
import app.di2.CreateEnrolmentViewModelFactory;
import app.di2.CreateExploreViewModelFactory;
import app.di2.CreateHomeLoginViewModelFactory;
import app.di2.CreateHomeOfferViewModelFactory;
import app.di2.CreateNotificationCenterViewModelFactory;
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
import app.di2.ProvideAlertsRepositoryFactory;
import app.di2.ProvideAppConfigFactory;
import app.di2.ProvideAuthInterceptorFactory;
import app.di2.ProvideAuthManagerFactory;
import app.di2.ProvideBookingsRepositoryFactory;
import app.di2.ProvideClockFactory;
import app.di2.ProvideErrorCodeInstanceFactory;
import app.di2.ProvideFlightsRepositoryFactory;
import app.di2.ProvideHistoryRepositoryFactory;
import app.di2.ProvideOffersRepositoryFactory;
import app.di2.ProvideOverviewRepositoryFactory;
import app.di2.ProvideProfileRepositoryFactory;
import app.di2.ProvideLocalStoreFactory;
import app.di2.ProvideProfileCacheRepositoryFactory;
import app.di2.ProvideSettingsFactory;
import app.di2.ProvideTripsRepositoryFactory;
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
import app.keystore.AuthManager;
import app.network.ApiService;
import app.network.GuestApiService;
import app.network.TokenAuthenticator;
import app.notification.NotificationApi;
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
import com.belbezo.guest.android.ui.dashboard.DashboardActivity;
import com.belbezo.guest.android.ui.activation.ActivationDetailsFragment;
import com.belbezo.guest.android.ui.activation.ActivationPreferencesFragment;
import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity;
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
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonComponentBase build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class SingletonCImpl extends SingletonComponentBase {
    private final ApplicationContextModule applicationContextModule;
    private final CommonModule commonModule = new CommonModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final FeatureModule featureModule = new FeatureModule();
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();
    private final AccountLoginOptionsFragmentComponent databaseModule = new AccountLoginOptionsFragmentComponent();

    private final Provider<LocalDatabase> localDatabaseProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<Me> meProvider;
    private final Provider<Gamification> gamificationProvider;
    private final Provider<ApiService> apiServiceProvider = () -> RetrofitApiFactory.create(networkModule, retrofit());

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      this.localDatabaseProvider = DoubleCheck.provider(() -> LocalDatabaseProvidesFactory.create(databaseModule, application()));
      this.authManagerProvider = DoubleCheck.provider(() -> ProvideAuthManagerFactory.create(commonModule, application()));
      this.meProvider = DoubleCheck.provider(() -> MeProvidesFactory.create(commonModule));
      this.gamificationProvider = DoubleCheck.provider(() -> GamificationFactory.create(commonModule));
    }

    Application application() {
      return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    AppPreferences appPreferences() {
      return ProvideSettingsFactory.create(commonModule, application());
    }

    ErrorMessageHelper errorMessageHelper() {
      return ProvideErrorCodeInstanceFactory.create(commonModule, localDatabaseProvider.get());
    }

    DialogHelper dialogHelper() {
      return ProvideLocalStoreFactory.create(commonModule);
    }

    TokenAuthenticator tokenAuthenticator() {
      return SessionFactory.create(networkModule, application(), DoubleCheck.lazy(apiServiceProvider),
          authManagerProvider.get(), errorMessageHelper(), appPreferences());
    }

    retrofit2.Retrofit retrofit() {
      return RetrofitFactory.create(networkModule, OkHttpClientFactory.create(networkModule,
          ApplicationApiFactory.create(networkModule, application()),
          ProvideAuthInterceptorFactory.create(networkModule, authManagerProvider.get()),
          ApplicationServiceFactory.create(networkModule, application()),
          tokenAuthenticator()));
    }

    GuestApiService guestApiService() {
      return RetrofitServiceFactory.create(networkModule, retrofit());
    }

    BookingApi bookingApi() {
      return ProvideProfileCacheRepositoryFactory.create(featureModule, application(), apiServiceProvider.get(),
          authManagerProvider.get(), localDatabaseProvider.get(), errorMessageHelper(), appPreferences());
    }

    NotificationApi notificationApi() {
      return ProvideAlertsRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    ProfileApi profileApi() {
      return ProfileFactory.create(featureModule, application(), apiServiceProvider.get(), authManagerProvider.get(),
          errorMessageHelper(), appPreferences(), meProvider.get(), gamificationProvider.get());
    }

    app.booking2.BookingApi enrolmentApi() {
      return ProvideOffersRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    CardStoreApi cardStoreApi() {
      return ProvideHistoryRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    ActivationRepository activationRepository() {
      return ProvideOverviewRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    MyAccountApi myAccountApi() {
      return ProvideFlightsRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    // The module's SessionApi provider has no factory class of its own.
    SessionApi sessionApi() {
      return featureModule.provideCacheRepository(apiServiceProvider.get(), localDatabaseProvider.get(),
          errorMessageHelper(), appPreferences(), meProvider.get());
    }

    LoyaltyApi loyaltyApi() {
      return ProvideWalletRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences(), ProvideClockFactory.create(commonModule));
    }

    app.preference.PreferenceApi preferenceApi() {
      return ProvideProfileRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    app.search.SearchApi searchApi() {
      return ProvideTripsRepositoryFactory.create(featureModule, application(), localDatabaseProvider.get(),
          guestApiService(), errorMessageHelper(), appPreferences());
    }

    LocationApi locationApi() {
      return ProvideBookingsRepositoryFactory.create(featureModule, application(), guestApiService(),
          errorMessageHelper(), appPreferences());
    }

    EnrolmentViewModelFactory enrolmentViewModelFactory() {
      return CreateEnrolmentViewModelFactory.create(viewModelFactory, enrolmentApi(), cardStoreApi(), profileApi());
    }

    ActivationViewModelFactory activationViewModelFactory() {
      return CreateActivationViewModelFactory.create(viewModelFactory, activationRepository(), cardStoreApi(),
          myAccountApi(), sessionApi(), profileApi(), ProvideAppConfigFactory.create(commonModule));
    }

    app.di.login.LoginViewModelFactory loginViewModelFactory() {
      return CreateNotificationLoginViewModelFactory.create(viewModelFactory, profileApi(), notificationApi(),
          ProvideAppConfigFactory.create(commonModule));
    }

    app.hilt.generated.HomeViewModelFactory offerViewModelFactory() {
      return CreateHomeOfferViewModelFactory.create(viewModelFactory, sessionApi(), loyaltyApi(), locationApi());
    }

    R.LoginViewModelFactory secureLoginViewModelFactory() {
      return CreateSecureLoginViewModelFactory.create(viewModelFactory, profileApi(), ProvideAppConfigFactory.create(commonModule));
    }

    @Override
    public void injectApp(App app) {
      AppMembersInjector.injectPreferences(app, appPreferences());
      AppMembersInjector.injectDatabase(app, localDatabaseProvider.get());
      AppMembersInjector.injectGamification(app, gamificationProvider.get());
      AppMembersInjector.injectMe(app, meProvider.get());
      AppMembersInjector.injectAuthManager(app, authManagerProvider.get());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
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
      Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
    private final SingletonCImpl singletonC;
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

    private ActivityRetainedCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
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
      Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      return new ActivityCImpl(singletonC);
    }
  }

  private static final class ActivityCImpl implements ActivityComponent, SplashActivityInjector,
      BaseActivityInjector, LoginActivityComponent, OneTimePasswordActivityComponent,
      NotificationEnableActivityComponent, ForgotPasswordActivityEntryPoint, FastLoginActivityComponent,
      ResetPasswordActivityEntryPoint, ForgotPinActivityEntryPoint, IntroActivityComponent, WelcomeActivityComponent,
      EnrolmentActivityEntryPoint, AccountActivationActivityInjector, PreferencesActivityInjector, DashboardActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    private final SingletonCImpl singletonC;

    private ActivityCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public void inject(SplashActivity activity) {
      SplashActivityMembersInjector.injectPrimaryDependency(activity, singletonC.dialogHelper());
      SplashActivityMembersInjector.injectSecondaryDependency(activity, singletonC.authManagerProvider.get());
      SplashActivityMembersInjector.injectTertiaryDependency(activity, CreateSplashViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.bookingApi(), singletonC.notificationApi()));
      SplashActivityMembersInjector.injectQuaternaryDependency(activity, singletonC.appPreferences());
    }

    @Override
    public void inject(BaseActivity activity) {
      BaseActivityMembersInjector.injectDialogHelper(activity, singletonC.dialogHelper());
      BaseActivityMembersInjector.injectNotificationViewModelFactory(activity, CreateNotificationsViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.notificationApi(), singletonC.profileApi()));
    }

    // Each screen's own fields, after those of BaseActivity that every screen inherits.
    @Override
    public void injectLoginActivity(LoginActivity activity) {
      inject((BaseActivity) activity);
      LoginActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      LoginActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectOneTimePasswordActivity(OneTimePasswordActivity activity) {
      inject((BaseActivity) activity);
      OneTimePasswordActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      OneTimePasswordActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectNotificationEnableActivity(NotificationEnableActivity activity) {
      inject((BaseActivity) activity);
      NotificationEnableActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity activity) {
      inject((BaseActivity) activity);
      ForgotPasswordActivityInjector.injectForgotPasswordDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      inject((BaseActivity) activity);
      FastLoginActivityInjector.injectLoginPresenter(activity, singletonC.loginViewModelFactory());
      FastLoginActivityInjector.injectMe(activity, singletonC.meProvider.get());
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity activity) {
      inject((BaseActivity) activity);
      ResetPasswordActivityInjector.injectResetPasswordDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectForgotPinActivity(ForgotPinActivity activity) {
      inject((BaseActivity) activity);
      ForgotPinActivityInjector.injectForgotPinActivityDependency(activity, singletonC.secureLoginViewModelFactory());
    }

    @Override
    public void injectIntroActivity(IntroActivity activity) {
      inject((BaseActivity) activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
      inject((BaseActivity) activity);
    }

    @Override
    public void inject(EnrolmentActivity activity) {
      inject((BaseActivity) activity);
      EnrolmentActivityMembersInjector.injectEnrolmentFactory(activity, singletonC.enrolmentViewModelFactory());
    }

    @Override
    public void inject(AccountActivationActivity activity) {
      inject((BaseActivity) activity);
      AccountActivationActivityMembersInjector.injectViewModelFactory(activity, singletonC.activationViewModelFactory());
    }

    @Override
    public void inject(PreferencesActivity activity) {
      inject((BaseActivity) activity);
      PreferencesActivityMembersInjector.injectNavigator(activity,
          CreateSettingsViewModelFactory.create(singletonC.viewModelFactory, singletonC.sessionApi()));
    }

    @Override
    public void inject(DashboardActivity activity) {
      inject((BaseActivity) activity);
      DashboardActivityMembersInjector.injectDashboardFactory(activity, CreateDashboardViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.preferenceApi()));
      DashboardActivityMembersInjector.injectNotificationFactory(activity, CreateNotificationCenterViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.notificationApi(), singletonC.profileApi()));
      DashboardActivityMembersInjector.injectMyAccountViewModelFactory(activity, CreateAccountViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.sessionApi(), singletonC.cardStoreApi(),
          singletonC.myAccountApi(), ProvideAppConfigFactory.create(singletonC.commonModule)));
      DashboardActivityMembersInjector.injectHomeFactory(activity, CreateHomeLoginViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.loyaltyApi()));
      DashboardActivityMembersInjector.injectOfferFactory(activity, singletonC.offerViewModelFactory());
      DashboardActivityMembersInjector.injectExploreNavigator(activity, CreateExploreViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.searchApi()));
      DashboardActivityMembersInjector.injectCardStoreViewModel(activity, CreateCardStoreViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.sessionApi(), singletonC.cardStoreApi()));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, this);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return Collections.emptyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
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
      Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      return new FragmentCImpl(singletonC, activityC);
    }
  }

  // The fragment component implements the injectors of the fragments wired so far.
  private static final class FragmentCImpl implements FragmentComponent, ForgotPinFragmentEntryPoint,
      PinSetupFragmentEntryPoint, IntroFragmentComponent, ActivationDetailsFragmentInjector,
      ActivationPreferencesFragmentInjector, PrefOptionSelectInjector, PrefLoginOptionsFragmentInjector,
      PrefMyCardsInjector, PrefPinSetupInjector, PrefDetailsUpdateFragmentInjector, HiltDialogFragmentInjector,
      OffersFragmentEntryPoint, OffersTabFragmentComponent, OffersPageFragmentComponent, OfferDetailsEntryPoint,
      OffersSearchFragmentComponent, OffersMapFragmentComponent, OffersWishlistFragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    private final SingletonCImpl singletonC;
    private final ActivityCImpl activityC;

    private FragmentCImpl(SingletonCImpl singletonC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityC = activityC;
    }

    @Override
    public void injectForgotPinFragment(ForgotPinFragment fragment) {
      ForgotPinFragmentInjector.injectForgotPinFragmentDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectPinSetupFragment(PinSetupFragment fragment) {
      PinSetupFragmentInjector.injectPinSetupFragmentDependency(fragment, singletonC.dialogHelper());
    }

    @Override
    public void injectIntroFragment(IntroFragment fragment) {
    }

    @Override
    public void inject(ActivationDetailsFragment fragment) {
      ActivationDetailsFragmentMembersInjector.injectNavigator(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(ActivationPreferencesFragment fragment) {
      ActivationPreferencesFragmentMembersInjector.injectNavigator(fragment, singletonC.dialogHelper());
    }

    @Override
    public void inject(PrefOptionSelectFragment fragment) {
      PrefOptionSelectMembersInjector.injectViewModelFactory(fragment, CreateAccountViewModelFactory.create(
          singletonC.viewModelFactory, singletonC.profileApi(), singletonC.sessionApi(), singletonC.cardStoreApi(),
          singletonC.myAccountApi(), ProvideAppConfigFactory.create(singletonC.commonModule)));
    }

    @Override
    public void inject(PrefLoginOptionsFragment fragment) {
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

    @Override
    public void inject(PrefDetailsUpdateFragment fragment) {
    }

    @Override
    public void inject(FingerprintDialogFragment fragment) {
    }

    @Override
    public void injectOffersFragment(HolidayPreferenceDialog fragment) {
      OffersFragmentInjector.injectFilter(fragment, singletonC.offerViewModelFactory());
    }

    @Override
    public void injectOffersTabFragment(LatestOffersFragment fragment) {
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
      return activityC.getHiltInternalFactoryFactory();
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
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
      return new ViewModelCImpl();
    }
  }

  // The app's view models are built by their own factories, so no view model is keyed here.
  private static final class ViewModelCImpl extends ViewModelComponentBase {
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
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
      Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      return new ServiceCImpl();
    }
  }

  private static final class ServiceCImpl extends ServiceComponentBase {
  }
}
