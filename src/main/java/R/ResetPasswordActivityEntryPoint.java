/*
 * Declares the Hilt entry point, installed in the activity component, whose one method fills the
 * injected members of a ResetPasswordActivity instance.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ResetPasswordActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ResetPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ResetPasswordActivityEntryPoint {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
