package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' LocationServices (the served clients ask Google Play
 * services for fixes and settings, which can't be had here). Its clients read the device's own
 * location service: the host's providers and the fixes they report.
 */
public class LocationServices {
    private LocationServices() {
    }

    /**
     * The API a GoogleApiClient is built with (the older client). Its client stands for a connection
     * to Play services that holds nothing: every call on it answers a default value.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @NonNull
                @Override
                public Api.Client buildClient(@NonNull Context context, @NonNull Looper looper,
                        @NonNull ClientSettings settings, @NonNull Api.ApiOptions.NoOptions options,
                        @NonNull GoogleApiClient.ConnectionCallbacks callbacks,
                        @NonNull GoogleApiClient.OnConnectionFailedListener listener) {
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                            new Class<?>[] {Api.Client.class}, (proxy, method, args) -> {
                                Class<?> type = method.getReturnType();
                                return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                            });
                }
            }, new Api.ClientKey<>());

    /**
     * The older settings check: like {@link SettingsClient#checkLocationSettings}, it passes when the
     * device's GPS or network provider is on, else it fails as not changeable.
     */
    public static final SettingsApi SettingsApi = (client, request) -> new PendingResult<LocationSettingsResult>() {
        private LocationSettingsResult result() {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return new LocationSettingsResult(gps || network ? Status.RESULT_SUCCESS
                    : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE),
                    new LocationSettingsStates(gps, network, false, true, true, false));
        }

        @NonNull
        @Override
        public LocationSettingsResult await() {
            return result();
        }

        @NonNull
        @Override
        public LocationSettingsResult await(long time, @NonNull TimeUnit unit) {
            return result();
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super LocationSettingsResult> callback) {
            callback.onResult(result());
        }

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super LocationSettingsResult> callback, long time,
                @NonNull TimeUnit unit) {
            callback.onResult(result());
        }
    };

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    @NonNull
    public static SettingsClient getSettingsClient(@NonNull Activity activity) {
        return new SettingsClient(activity);
    }
}
