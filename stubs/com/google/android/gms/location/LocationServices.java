package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' location API. Its fused provider hands on to the framework's
 * LocationManager: the last location is the newest one any enabled provider knows, and updates
 * come from the best enabled provider.
 */
public class LocationServices {

    static class Client implements Api.Client {
        final Context context;
        final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
        boolean connected;

        Client(Context context) {
            this.context = context;
        }

        LocationManager manager() {
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }

    public static final Api<Client> API = new Api<>(new Api.ClientBuilder<Client>() {
        @Override
        public Client build(Context context, Object options) {
            return new Client(context);
        }
    });

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        @SuppressWarnings("MissingPermission")
        public Location getLastLocation(GoogleApiClient client) {
            // Works here whether or not the client was connected. The real fused API throws
            // IllegalStateException when the GoogleApiClient is not connected yet.
            LocationManager manager = client.getClient(API).manager();
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        @Override
        @SuppressWarnings("MissingPermission")
        public void requestLocationUpdates(GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
            final Client fused = client.getClient(API);
            final LocationManager manager = fused.manager();
            android.location.LocationListener forward = new android.location.LocationListener() {
                int updates;

                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                    if (++updates >= request.numUpdates) {
                        manager.removeUpdates(this);
                        fused.listeners.remove(listener);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            String provider = manager.getBestProvider(new android.location.Criteria(), true);
            if (provider != null) {
                // A second request with the same listener replaces only its map entry here. The
                // earlier forwarder stays registered with LocationManager and keeps delivering,
                // whereas the real API replaces any earlier request made with that listener.
                fused.listeners.put(listener, forward);
                manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            Client fused = client.getClient(API);
            android.location.LocationListener forward = fused.listeners.remove(listener);
            if (forward != null) {
                fused.manager().removeUpdates(forward);
            }
        }
    };
}
