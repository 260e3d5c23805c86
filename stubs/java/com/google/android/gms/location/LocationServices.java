package com.google.android.gms.location;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play services' LocationServices (the served clients ask Google Play
 * services for fixes and settings, which can't be had here). Its clients read the device's own
 * location service: the host's providers and the fixes they report.
 */
public class LocationServices {
    private LocationServices() {
    }

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    @NonNull
    public static SettingsClient getSettingsClient(@NonNull Activity activity) {
        return new SettingsClient(activity);
    }
}
