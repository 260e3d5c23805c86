/*
 * Declares the activity-scoped Hilt entry point, installed in ActivityComponent, whose inject
 * method fills a DashboardActivity's injected fields.
 */
package app.dashboard.di;

import com.belbezo.guest.android.ui.dashboard.DashboardActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = DashboardActivity.class
)
@GeneratedEntryPoint
public interface DashboardActivityEntryPoint {
    void inject(DashboardActivity activity);
}
