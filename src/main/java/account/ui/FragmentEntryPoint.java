/*
 * Fragment-component entry point whose inject method fills a PhoneNumberDialogFragment's members;
 * HiltFragmentBase casts its component to this type to call it.
 */
package account.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PhoneNumberDialogFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint {
    void inject(PhoneNumberDialogFragment fragment);
}
