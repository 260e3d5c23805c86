/*
 * Hilt entry point installed in the fragment component, so a fragment's component can be cast to
 * it and asked to inject a HomeFragment's members.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.home.HomeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HomeFragmentComponent {
  void injectHomeFragment(HomeFragment fragment);
}
