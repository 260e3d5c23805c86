/*
 * Exposes, on the fragment-scoped Hilt component, a single method that fills the injected fields
 * of the ChangePasswordFragment passed to it.
 */
package account.ui;

import com.belbezo.guest.android.ui.myaccount.ChangePasswordFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ChangePasswordFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ChangePasswordEntryPoint {
    void injectChangePassword(ChangePasswordFragment fragment);
}
