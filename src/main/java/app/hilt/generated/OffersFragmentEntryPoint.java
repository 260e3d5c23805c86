/*
 * Declares, on the fragment-scoped Hilt component, the method that injects a
 * HolidayPreferenceDialog; despite the interface name, the only type it accepts is that dialog.
 */
package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.HolidayPreferenceDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = HolidayPreferenceDialog.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface OffersFragmentEntryPoint {
    void injectOffersFragment(HolidayPreferenceDialog fragment);
}
