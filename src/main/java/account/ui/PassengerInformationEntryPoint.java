/*
 * Declares a fragment-component entry point with one method, inject, which fills the injectable
 * members of a PassengerInformationFragment from the FragmentComponent it is installed in.
 */
package account.ui;

import com.belbezo.guest.android.ui.myaccount.PassengerInformationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PassengerInformationFragment.class)
@GeneratedEntryPoint
public interface PassengerInformationEntryPoint {
    void inject(PassengerInformationFragment fragment);
}
