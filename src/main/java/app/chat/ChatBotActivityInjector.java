/*
 * Static member-injection helper that stores a ChatBotViewModelFactory into the activity's factory
 * field.
 */
package app.chat;

import com.belbezo.guest.android.ui.chatbot.ChatBotActivity;

import dagger.MembersInjector;

// Field injection helpers for ChatBotActivity
public abstract class ChatBotActivityInjector implements MembersInjector {

    public static void injectViewModel(ChatBotActivity activity, ChatBotViewModelFactory viewModelFactory) {
        activity.factory = viewModelFactory;
    }

}
