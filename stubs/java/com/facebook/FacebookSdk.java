package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the SDK starts only with an app id registered with
 * Facebook and reports to Facebook's servers, which can't be had here). As in the SDK, the
 * application context is the one its start-up provider hands over before the app starts, and
 * asking for it before then fails.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
