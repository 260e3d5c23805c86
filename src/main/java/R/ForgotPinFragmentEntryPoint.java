/*
 * Declares the fragment-component entry point that HiltForgotPinFragment.inject casts its
 * component to, then calls once to fill a ForgotPinFragment's members.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPinFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ForgotPinFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ForgotPinFragmentEntryPoint {
  void injectForgotPinFragment(ForgotPinFragment forgotPinFragment);
}
