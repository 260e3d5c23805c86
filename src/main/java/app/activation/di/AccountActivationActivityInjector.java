/*
 * Declares the activity-level entry point installed in the activity component; casting that
 * component to this interface and calling inject fills an AccountActivationActivity's injected
 * fields.
 */
package app.activation.di;

import com.belbezo.guest.android.ui.activation.AccountActivationActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects the members of {@link AccountActivationActivity}.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = AccountActivationActivity.class
)
@GeneratedEntryPoint
public interface AccountActivationActivityInjector {
    void inject(AccountActivationActivity activity);
}
