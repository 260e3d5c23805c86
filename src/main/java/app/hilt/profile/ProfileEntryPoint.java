/*
 * Declares the injection method for ProfileFragment on the fragment-scoped Hilt component;
 * ProfileFragmentHiltBase casts its component to this type and calls it on attach.
 */
package app.hilt.profile;

import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ProfileFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ProfileEntryPoint {
    void injectProfile(ProfileFragment fragment);
}
