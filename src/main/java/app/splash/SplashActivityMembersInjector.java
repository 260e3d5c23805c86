/*
 * Static setters, each writing one dependency straight into a SplashActivity field, in any order
 * the caller uses. Nothing is checked, so null is stored as is. The field names don't follow the
 * parameter types: the AuthManager goes into analytics and the AppPreferences into navigator.
 */
package app.splash;

import app.analytics.AppPreferences;
import app.analytics.DialogHelper;
import app.keystore.AuthManager;

import com.belbezo.guest.android.ui.splash.SplashActivity;

import dagger.MembersInjector;

public abstract class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
   public static void injectPrimaryDependency(SplashActivity activity, DialogHelper alerts) {
      activity.alerts = alerts;
   }

   public static void injectSecondaryDependency(SplashActivity activity, AuthManager analytics) {
      activity.analytics = analytics;
   }

   public static void injectTertiaryDependency(SplashActivity activity, SplashViewModelFactory factory) {
      activity.factory = factory;
   }

   public static void injectQuaternaryDependency(SplashActivity activity, AppPreferences navigator) {
      activity.navigator = navigator;
   }
}
