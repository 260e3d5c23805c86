package com.akamai.botman;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Akamai Bot Manager SDK (not served by any registry). It records when it was
 * initialised and builds the sensor string from the device model, OS level and uptime, Base64
 * encoded; it talks to no server.
 */
public final class CYFMonitor {
    private static long initializedAt = -1;

    private CYFMonitor() {
    }

    public static void initialize(Application application) {
        initializedAt = SystemClock.elapsedRealtime();
    }

    public static String getSensorData() {
        if (initializedAt < 0) {
            return "";
        }
        String raw = Build.MODEL + ";" + Build.VERSION.SDK_INT + ";" + (SystemClock.elapsedRealtime() - initializedAt);
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
