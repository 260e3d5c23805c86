/*
 * Interface installed in the fragment-scoped component; HiltGamificationFragment casts its
 * component to this type and calls injectGamificationFragment to fill the fragment's injected
 * members.
 */
package account.ui;

import com.belbezo.guest.android.ui.myaccount.GamificationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GamificationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GamificationFragmentEntryPoint {
  void injectGamificationFragment(
      GamificationFragment gamificationFragment);
}
