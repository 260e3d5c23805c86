/*
 * Hilt entry point in the fragment component. It is the type HiltIntroFragmentBase casts to when
 * injecting an IntroFragment's members on attach.
 */
package app.di.intro;

import com.belbezo.guest.android.ui.intro.IntroFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IntroFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface IntroFragmentComponent {
  void injectIntroFragment(IntroFragment fragment);
}
