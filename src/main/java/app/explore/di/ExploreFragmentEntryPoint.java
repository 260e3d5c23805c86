/*
 * Declares the inject method that Hilt's fragment component implements for ExploreFragment. The
 * fragment's Hilt base class casts its component to this type and calls inject once when attached.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.ExploreFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ExploreFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ExploreFragmentEntryPoint {
  /**
   * Injects the members into the given {@link ExploreFragment}.
   */
  void inject(ExploreFragment fragment);
}
