/*
 * Static setters that each write one view-model factory straight into a field of a
 * DashboardActivity. The class is abstract and is used only through these methods. Each setter is
 * a plain assignment, so it replaces the field's earlier value and stores null as given.
 */
package app.dashboard.di;

import account.ui.MyAccountViewModelFactory;

import app.explore.di.ExploreViewModelFactory;

import app.di.fragments.HomeViewModelFactory;

import app.notifications2.NotificationViewModelFactory;

import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory;
import com.belbezo.guest.android.ui.dashboard.DashboardActivity;

import dagger.MembersInjector;

public abstract class DashboardActivityMembersInjector implements MembersInjector<DashboardActivity> {
    public static void injectDashboardFactory(DashboardActivity instance, DashboardViewModelFactory dashboardFactory) {
        instance.dashboardFactory = dashboardFactory;
    }

    public static void injectNotificationFactory(DashboardActivity instance,
                                                 NotificationViewModelFactory notificationFactory) {
        instance.notificationFactory = notificationFactory;
    }

    public static void injectMyAccountViewModelFactory(DashboardActivity instance,
                                                       MyAccountViewModelFactory myAccountViewModelFactory) {
        instance.myAccountViewModelFactory = myAccountViewModelFactory;
    }

    public static void injectHomeFactory(DashboardActivity instance, HomeViewModelFactory homeFactory) {
        instance.homeFactory = homeFactory;
    }

    /**
     * Takes the HomeViewModelFactory from the app.hilt.generated package, not the app.di.fragments
     * one that injectHomeFactory takes, and stores it in offerFactory.
     */
    public static void injectOfferFactory(DashboardActivity instance,
                                          app.hilt.generated.HomeViewModelFactory offerFactory) {
        instance.offerFactory = offerFactory;
    }

    /**
     * Stores the ExploreViewModelFactory in exploreViewModelFactory.
     */
    public static void injectExploreNavigator(DashboardActivity instance,
                                              ExploreViewModelFactory exploreViewModelFactory) {
        instance.exploreViewModelFactory = exploreViewModelFactory;
    }

    /**
     * Stores a factory, not a view model, in cardStoreViewModelFactory.
     */
    public static void injectCardStoreViewModel(DashboardActivity instance,
                                                CardStoreViewModelFactory cardStoreViewModelFactory) {
        instance.cardStoreViewModelFactory = cardStoreViewModelFactory;
    }
}
