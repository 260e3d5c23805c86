/*
 * Static helpers that each write one dependency into a field of App during member injection. Each
 * one only assigns its argument, so a null argument leaves that field null, and a second call
 * overwrites the earlier value.
 */
package app.di;

import app.analytics.AppPreferences;

import app.database.LocalDatabase;
import app.keystore.AuthManager;

import com.belbezo.guest.android.App;
import com.belbezo.guest.android.data.model.common.Gamification;
import com.belbezo.guest.android.data.model.common.Me;

import dagger.MembersInjector;

public abstract class AppMembersInjector implements MembersInjector<App> {
  public static void injectPreferences(App app, AppPreferences preferences) {
    app.settings = preferences;
  }

  public static void injectDatabase(App app, LocalDatabase database) {
    app.databaseHelper = database;
  }

  public static void injectGamification(App app, Gamification gamification) {
    app.gamification = gamification;
  }

  public static void injectMe(App app, Me me) {
    app.me = me;
  }

  public static void injectAuthManager(App app, AuthManager authManager) {
    app.authManager = authManager;
  }
}
