/*
 * Builds the ChatApi by forwarding the Application, LocalDatabase, GuestApiService,
 * ErrorMessageHelper and AppPreferences, in that order, to FeatureModule.provideChatRepository.
 * The result is passed through Dagger's not-null check.
 */
package app.di2;

import android.app.Application;

import app.analytics.AppPreferences;
import app.analytics.ErrorMessageHelper;
import app.chatbot.ChatApi;
import app.database.LocalDatabase;
import app.network.GuestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Declared abstract; the static create is the only entry point shown.
 */
public abstract class ProvideChatRepositoryFactory implements Factory<ChatApi> {
  public static ChatApi create(FeatureModule featureModule, Application context,
      LocalDatabase localDatabase, GuestApiService apiService, ErrorMessageHelper errorMessageHelper,
      AppPreferences appPreferences) {
    // Supplies ChatApi for CreateChatBotViewModelFactory, built on LocalDatabase and
    // GuestApiService; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(featureModule.provideChatRepository(context, localDatabase, apiService, errorMessageHelper, appPreferences));
  }
}
