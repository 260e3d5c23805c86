/*
 * Offers two independent static setters for a TransactionHistoryFragment: one stores a
 * DialogHelper in alerts, the other a HomeViewModelFactory in homeFactory; their order does not
 * matter.
 */
package app.di.fragments;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.home.TransactionHistoryFragment;

import dagger.MembersInjector;

public abstract class HomeSectionInjector implements MembersInjector<TransactionHistoryFragment> {

	public static void injectHomeSectionDependency(TransactionHistoryFragment target,
			DialogHelper alerts) {
		target.alerts = alerts;
	}

	public static void injectHomeSectionOptions(TransactionHistoryFragment target,
			HomeViewModelFactory homeFactory
	) {
		target.homeFactory = homeFactory;
	}
}
