/*
 * Injects EnrolmentActivity's dependencies a single time. The constructor hooks a
 * context-available listener that calls injectActivity, which casts this activity's component to
 * EnrolmentActivityEntryPoint and injects this instance. Because injected is set first, repeated
 * calls from the listener or the base class skip injection.
 */
package com.belbezo.guest.android.ui.enrollment;

import app.ui.base.SecondTransitionActivity;

import app.enrolment.di.EnrolmentActivityEntryPoint;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EnrolmentHiltActivity extends SecondTransitionActivity {
    private boolean injected = false;

    EnrolmentHiltActivity() {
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
            // Both casts depend on the concrete activity: this one must hold a component, and that
            // component must implement the entry point.
            EnrolmentActivityEntryPoint activityEntryPoint = ((EnrolmentActivityEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());

            activityEntryPoint.inject(UnsafeCasts.<EnrolmentActivity>unsafeCast(this));
        }
    }
}
