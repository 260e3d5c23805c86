/*
 * Declares the fragment-component member-injection method for RedeemFragment;
 * RedeemFragmentHiltBase casts its generated component to this interface when injecting.
 */
package app.dialcode.picker;

import com.belbezo.guest.android.ui.common.RedeemFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RedeemFragment.class
)
public interface RedeemFragmentEntryPoint {
  void inject(RedeemFragment redeemFragment);
}
