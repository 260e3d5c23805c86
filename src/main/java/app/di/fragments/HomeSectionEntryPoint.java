/*
 * Declares the Hilt entry point, installed in the fragment component, whose one method fills the
 * injected members of a TransactionHistoryFragment instance.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.home.TransactionHistoryFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransactionHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeSectionEntryPoint {
  void injectHomeSection(TransactionHistoryFragment homeSection);
}
