/*
 * Injects DashboardActivity's dependencies once. The listener added in the constructor calls
 * injectActivity as soon as the activity has a context, and injectActivity passes this activity to
 * DashboardActivityEntryPoint.inject using the component it holds. The flag turns every later call
 * into a no-op.
 */
package com.belbezo.guest.android.ui.dashboard;

import app.ui.base.FirstTransitionActivity;

import app.dashboard.di.DashboardActivityEntryPoint;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DashboardHiltActivity extends FirstTransitionActivity {
    private boolean injected = false;

    /**
     * The listener is registered during construction, so it is already in place when the activity
     * dispatches context availability during creation.
     */
    DashboardHiltActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            DashboardActivityEntryPoint dashboardActivityEntryPoint = ((DashboardActivityEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            dashboardActivityEntryPoint.inject(UnsafeCasts.<DashboardActivity>unsafeCast(this));
        }
    }
}
