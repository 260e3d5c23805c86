package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location client (see LocationServices). Updates come
 * from the device's GPS and network providers; as the fused provider does, a request is first
 * answered with the newest fix the device already has, then with each new fix. Fixes are handed to
 * the callback on the looper given (the calling thread's when none is).
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @NonNull
    public Task<Void> requestLocationUpdates(@NonNull LocationRequest request, @NonNull LocationCallback callback,
            @Nullable Looper looper) {
        checkPermission();
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                handler.post(() -> deliver(callback, this, location));
            }
        };
        listeners.put(callback, listener);
        // Only the request's interval and minimum distance are used here, and its priority is
        // ignored. Fixes from the GPS and network providers are passed on one by one, so both may
        // arrive within one interval, where Google's client fuses them into one stream.
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.getIntervalMillis(),
                        request.getMinUpdateDistanceMeters(), listener, handler.getLooper());
            }
        }
        Location last = newestFix();
        if (last != null) {
            handler.post(() -> deliver(callback, listener, last));
        }
        // The Task is already complete when returned, while Google's client completes it once Play
        // services has taken the request.
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeLocationUpdates(@NonNull LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Location> getLastLocation() {
        checkPermission();
        return Tasks.forResult(newestFix());
    }

    private void deliver(LocationCallback callback, LocationListener listener, Location location) {
        // A fix that arrives after its callback was removed is dropped.
        if (listeners.get(callback) == listener) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
    }

    @Nullable
    private Location newestFix() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private void checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }
}
