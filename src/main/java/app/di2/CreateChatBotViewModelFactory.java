/*
 * Produces a ChatBotViewModelFactory from the chat, location, loyalty and profile APIs through
 * ViewModelFactory.createChatBotViewModel.
 */
package app.di2;

import app.chat.ChatBotViewModelFactory;
import app.chatbot.ChatApi;
import app.location.LocationApi;
import app.dashboard.LoyaltyApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateChatBotViewModelFactory implements Factory<ChatBotViewModelFactory> {
  public static ChatBotViewModelFactory create(ViewModelFactory instance, ChatApi repository,
      LocationApi locationRepository, LoyaltyApi walletRepository, ProfileApi userRepository) {
    // The LoyaltyApi is passed under the name walletRepository. It comes from
    // ProvideWalletRepositoryFactory, and the LocationApi comes from
    // ProvideOfferRepositoryFactory. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createChatBotViewModel(repository, locationRepository, walletRepository, userRepository));
  }
}
