/*
 * Declares the activity-scoped Hilt component as an abstract type that gathers the injector and
 * entry point interfaces of the app's activities together with the framework interfaces Hilt
 * needs. It adds no members of its own, so every method it carries comes from those interfaces and
 * is left to a concrete subclass.
 */
package app.di;

import app.activation.di.AccountActivationActivityInjector;
import app.ui.base.BaseActivityInjector;
import app.chat.ChatBotActivityEntryPoint;
import app.dashboard.di.DashboardActivityEntryPoint;
import app.enrolment.di.EnrolmentActivityEntryPoint;
import app.fingerprint.PreferencesActivityInjector;
import app.di.login.FastLoginActivityComponent;
import app.di.intro.IntroActivityComponent;
import app.di.login.LoginActivityComponent;
import login.LoginActivityEntryPoint;
import app.di.login.NotificationEnableActivityComponent;
import app.di.login.OneTimePasswordActivityComponent;
import app.splash.SplashActivityInjector;

import R.ForgotPasswordActivityEntryPoint;
import R.ForgotPinActivityEntryPoint;
import R.ResetPasswordActivityEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app interfaces give activities access to their bindings from this component. The framework
 * interfaces let Hilt create the default ViewModel factory and build fragment and view components
 * as children of this one.
 */
public abstract class ActivityComponentBase implements AccountActivationActivityInjector,
    BaseActivityInjector, ChatBotActivityEntryPoint, DashboardActivityEntryPoint,
    EnrolmentActivityEntryPoint, ForgotPasswordActivityEntryPoint, ForgotPinActivityEntryPoint,
    ResetPasswordActivityEntryPoint, IntroActivityComponent, FastLoginActivityComponent,
    LoginActivityComponent, NotificationEnableActivityComponent,
    OneTimePasswordActivityComponent, LoginActivityEntryPoint, PreferencesActivityInjector,
    SplashActivityInjector,
    ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
