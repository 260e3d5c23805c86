/*
 * Declares the Hilt entry point, installed in the fragment component, whose one method fills the
 * injected members of a TransactionsFragment instance.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.home.TransactionsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransactionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TransactionsFragmentEntryPoint {
  void injectTransactionsFragment(TransactionsFragment transactionsFragment);
}
