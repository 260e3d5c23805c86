/*
 * Hilt entry point in the fragment component. Casting a fragment's component to it lets that
 * component inject the members of a HomeSubFragment.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.home.HomeSubFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeSubFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HomeSubFragmentComponent {
  void injectHomeSubFragment(HomeSubFragment fragment);
}
