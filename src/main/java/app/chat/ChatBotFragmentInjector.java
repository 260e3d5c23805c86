package app.chat;

import com.belbezo.guest.android.ui.chatbot.ChatBotFragment;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

// Field injection helpers for ChatBotFragment
public abstract class ChatBotFragmentInjector implements MembersInjector {

    /**
     * Assigns the field directly, so it must stay visible to this package.
     */
    public static void injectViewModel(ChatBotFragment fragment, ChatBotViewModelFactory viewModelFactory) {
        fragment.factory = viewModelFactory;
    }

    /**
     * The value lands in alerts, whatever the parameter is called.
     */
    public static void injectPreferences(ChatBotFragment fragment, DialogHelper preferences) {
        fragment.alerts = preferences;
    }

}
