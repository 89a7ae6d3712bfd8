package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' fused location provider API.
 */
public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    /**
     * Returns nothing in this stub. The real requestLocationUpdates and removeLocationUpdates each
     * return a PendingResult of Status.
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
