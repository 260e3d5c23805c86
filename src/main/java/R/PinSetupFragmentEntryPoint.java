/*
 * Declares the fragment-component entry point that HiltPinSetupFragment.inject casts its component
 * to before filling a PinSetupFragment's members.
 */
package R;

import com.belbezo.guest.android.ui.forgot.PinSetupFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PinSetupFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PinSetupFragmentEntryPoint {
  void injectPinSetupFragment(PinSetupFragment pinSetupFragment);
}
