/*
 * Declares the fragment-scoped Hilt entry point, installed in FragmentComponent, that fills a
 * PaymentCardFragment's injected fields.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.PaymentCardFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = PaymentCardFragment.class
)
@GeneratedEntryPoint
public interface PaymentCardFragmentEntryPoint {
    void inject(PaymentCardFragment fragment);
}
