/*
 * Declares the one injection method the fragment-scoped Hilt component implements for
 * AdditionalPreferencesFragment; calling it with a fragment fills that fragment's injected fields
 * from the component.
 */
package account.ui;

import com.belbezo.guest.android.ui.myaccount.AdditionalPreferencesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = AdditionalPreferencesFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface AdditionalPreferencesEntryPoint {
    void injectAdditionalPreferences(AdditionalPreferencesFragment fragment);
}
