/*
 * Declares the Hilt fragment-component entry point that HiltBookFlightsFragment.inject casts its
 * component to, filling a MemberCardFragment's members.
 */
package app.di.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MemberCardFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookFlightsFragmentEntryPoint {
  void injectBookFlightsFragment(MemberCardFragment bookFlightsFragment);
}
