/*
 * Offers a static setter that stores the given DialogHelper in a TransactionsFragment's alerts
 * field, replacing any earlier value.
 */
package app.di.fragments;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.home.TransactionsFragment;

import dagger.MembersInjector;

public abstract class TransactionsFragmentInjector implements MembersInjector<TransactionsFragment> {
	public static void injectTransactionsDependency(TransactionsFragment target,
			DialogHelper alerts) {
		target.alerts = alerts;
	}
}
