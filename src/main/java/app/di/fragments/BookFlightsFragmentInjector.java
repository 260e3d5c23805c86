/*
 * Offers a static setter that stores the given CardStoreViewModelFactory in a MemberCardFragment's
 * factory field, replacing any earlier value.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory;

import dagger.MembersInjector;

public abstract class BookFlightsFragmentInjector implements MembersInjector<MemberCardFragment> {

	public static void injectBookFlightsDependency(MemberCardFragment target,
			CardStoreViewModelFactory viewModelFactory) {
		target.factory = viewModelFactory;
	}
}
