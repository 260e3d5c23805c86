/*
 * Declares the Hilt entry point, installed in the activity component, whose one method fills the
 * injected members of a ForgotPinActivity instance.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPinActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ForgotPinActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ForgotPinActivityEntryPoint {
  void injectForgotPinActivity(ForgotPinActivity forgotPinActivity);
}
