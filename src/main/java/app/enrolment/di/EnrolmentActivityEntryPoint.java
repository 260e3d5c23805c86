/*
 * Declares the Hilt entry point, installed in ActivityComponent, through which an
 * EnrolmentActivity has its injected fields filled.
 */
package app.enrolment.di;

import com.belbezo.guest.android.ui.enrollment.EnrolmentActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = EnrolmentActivity.class
)
@GeneratedEntryPoint
public interface EnrolmentActivityEntryPoint {
    void inject(EnrolmentActivity activity);
}
