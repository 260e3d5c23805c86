/*
 * Interface installed in the fragment-scoped component; calling injectProfileContactFragment with
 * a ProfileContactFragment instance fills that fragment's injected members.
 */
package account.ui;

import com.belbezo.guest.android.ui.myaccount.ProfileContactFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileContactFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileContactFragmentEntryPoint {
  void injectProfileContactFragment(
      ProfileContactFragment profileContactFragment);
}
