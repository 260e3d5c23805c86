package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Maps SDK's BitmapDescriptorFactory (the served one needs the map module of
 * Google Play services; see com.google.android.gms.maps.GoogleMap).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    @NonNull
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    @NonNull
    public static BitmapDescriptor fromBitmap(@NonNull Bitmap image) {
        return new BitmapDescriptor(image, 0);
    }
}
