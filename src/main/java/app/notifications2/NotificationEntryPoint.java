/*
 * Declares the injection method for NotificationFragment on the fragment-scoped Hilt component;
 * NotificationFragmentHiltBase casts its component to this type and calls it on attach.
 */
package app.notifications2;

import com.belbezo.guest.android.ui.notification.NotificationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = NotificationFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface NotificationEntryPoint {
    void injectNotification(NotificationFragment fragment);
}
