/*
 * Declares the Hilt entry point, installed in the activity component, whose single method fills
 * the injected members of a ForgotPasswordActivity instance.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ForgotPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ForgotPasswordActivityEntryPoint {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
