package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the SDK starts only with an app id registered with
 * Facebook and reports to Facebook's servers, which can't be had here). The SDK hands out the
 * application's context, which it takes when the app process starts; the stand-in takes the same
 * context from the process when it is first asked.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The SDK has not been initialized.", e);
            }
        }
        return applicationContext;
    }
}
