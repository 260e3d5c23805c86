package app.chat;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

// Field injection helpers for OfferDetailFragment
public abstract class FragmentInjector implements MembersInjector {

    /**
     * The chat view model factory also fills OfferDetailFragment's factory field.
     */
    public static void injectViewModel(OfferDetailFragment fragment, ChatBotViewModelFactory factory) {
        fragment.factory = factory;
    }

    /**
     * Stored in alerts despite the parameter name.
     */
    public static void injectPreferences(OfferDetailFragment fragment, DialogHelper preferences) {
        fragment.alerts = preferences;
    }

}
