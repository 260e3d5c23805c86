/*
 * Hilt entry point installed in the fragment component. The Hilt base fragment casts its generated
 * component to this type and calls inject with itself.
 */
package com.belbezo.guest.android.ui.cardstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyCardApplicationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyCardApplicationFragmentEntryPoint {
  void inject(MyCardApplicationFragment myCardApplicationFragment);
}
