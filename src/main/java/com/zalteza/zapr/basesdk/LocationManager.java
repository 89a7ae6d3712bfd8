package com.zalteza.zapr.basesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zalteza.zapr.basesdk.model.LocationValue;

/**
 * Contains code to request device location from Google Play Services.
 *
 */
public class LocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LocationListener {
	private static final String TAG = LocationManager.class.getSimpleName();

	/**
	 * Google Play Services Client
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Instance of LocationRequest to fetch the device location
	 */
	private LocationRequest mLocationRequest;
	/**
	 * Context used for permission checks and for caching the location
	 */
	private Context mContext;

	/**
	 * Connecting starts at construction. No location is read here; it is cached later by
	 * onConnected and onLocationChanged.
	 */
	public LocationManager(Context context) {
		// Save the context in a global variable
		mContext = context;

		// Now prepare a request to get the location
		mLocationRequest = new LocationRequest();
		// Use balanced power accuracy
		mLocationRequest.a(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		// Set the update interval
		mLocationRequest.d(120000L);
		// Set the fastest update interval
		mLocationRequest.b(60000L);
		// Only a single update
		mLocationRequest.b(1);
		// Connect with Google Play Services
		connectWithGooglePlayServices();
	}

	/**
	 * Builds a new GoogleApiClient if needed and initiates a connection. A manager should have just a
	 * single GoogleApiClient associated with it, not one per location update.
	 */
	public synchronized void connectWithGooglePlayServices() {
		// The client is built only once. Later calls reuse it and only call connect() again, so
		// callbacks are never registered twice.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(mContext)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(LocationServices.API)
					.build();
		}

		mGoogleApiClient.connect();
	}

	/**
	 * To be invoked on calling context when location manager is no longer in use
	 */
	public void stopLocationManager() {
		// Nothing to stop if the client was never built.
		if (mGoogleApiClient != null) {
			// Stop any on-going location requests
			stopLocationUpdates();

			if (mGoogleApiClient != null && mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
				try {
					mGoogleApiClient.disconnect();
				} catch (Exception e) {
					Log.w(TAG, "Error while disconnecting Google Play Services Client");
				}
			}
		}
	}

	/**
	 * Request device location
	 */
	public void requestLocation() {
		// Either coarse or fine permission is enough. With both denied this returns without
		// connecting or caching anything.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Either precise location or coarse location permission
			// should be available at least
			return;
		}

		// When not connected, this call saves nothing. It only reconnects, and onConnected does
		// the caching once the connection succeeds.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			android.location.Location lastLocation = null;
			// Get the location
			lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

			if (lastLocation != null) {
				LocationValue newLocation = new LocationValue(lastLocation.getLatitude(), lastLocation.getLongitude(),
						lastLocation.getTime());
				// Written to the Util cache, which getCachedLocation reads back.
				Util.saveLocation(mContext, newLocation);
			}

			// Got the last location, now start receiving location updates for caching
			startLocationUpdates();
		} else {
			connectWithGooglePlayServices();
		}
	}

	/**
	 *
	 * $ Returns the cached location, falling back to the legacy location API
	 *
	 * @return Location as a LocationValue object
	 * @see LocationValue
	 */
	public LocationValue getLocation(Context context) {
		// Returns null when both permissions are missing, when neither the cache nor the legacy
		// API has a location, or on any exception.
		LocationValue locationValue = null;
		try {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Either precise location or coarse location permission
				// should be available at least
				return null;
			}

			// The cache is tried first. The legacy API is used only when the cache is empty, and
			// its result is cached so the next call hits the cache.
			locationValue = getCachedLocation(context);

			if (locationValue == null) {
				Location location = getLegacyLocation(context);
				if (location != null) {
					locationValue = new LocationValue(location.getLatitude(),
							location.getLongitude(),
							location.getTime());
					Util.saveLocation(context, locationValue);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting location");
			Log.printStackTrace(e);
		}

		return locationValue;
	}

	/**
	 * @param context - Calling application context
	 * @return cached Location as {@link LocationValue}
	 */
	public LocationValue getCachedLocation(Context context) {
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Either precise location or coarse location permission
			// should be available at least
			return null;
		}

		return Util.getLocationFromCache(context);
	}

	/*
	 * Play services methods
	 */
	@Override
	public void onConnected(Bundle bundle) {
		// Permission can change between connect() and this callback, so it is checked again here.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Either precise location or coarse location permission
			// should be available at least
			return;
		}
		android.location.Location location = null;
		// Get the location
		location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		if (location != null) {
			if (mContext != null) {
				LocationValue locationValue = new LocationValue(location.getLatitude(), location.getLongitude(),
						location.getTime());
				Util.saveLocation(mContext, locationValue);
			}
		}

		// Got the last location, now start receiving location updates for caching
		startLocationUpdates();
	}

	/**
	 * Suspension and failure are ignored with no retry here; a later requestLocation() reconnects
	 * because the client is then not connected.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		// Do nothing
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Do nothing
	}

	/*
	 * Request location updates for caching purpose
	 */
	private void startLocationUpdates() {
		// Updates are requested only while connected; otherwise this silently does nothing.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Either precise location or coarse location permission
			// should be available at least
			return;
		}

		try {
			if (mGoogleApiClient.isConnected()) {
				// Request for location updates
				LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
						mLocationRequest, this);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in starting location updates");
			Log.printStackTrace(e);
		}
	}

	/**
	 * Called to stop any ongoing location updates
	 */
	protected void stopLocationUpdates() {
		try {
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
				// Remove any location update requests
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in stopping location updates");
			Log.printStackTrace(e);
		}
	}

	/**
	 * Called when the location has changed
	 */
	@Override
	public void onLocationChanged(android.location.Location location) {
		// Each update overwrites the cached location.
		if (location != null) {
			if (mContext != null) {
				LocationValue locationValue = new LocationValue(location.getLatitude(), location.getLongitude(),
						location.getTime());
				Util.saveLocation(mContext, locationValue);
			}
		}
	}

	/**
	 *
	 * $ Uses old location API to fetch a valid location $ $
	 *
	 * @return Location object having latitude/longitude/accuracy etc
	 */
	private android.location.Location getLegacyLocation(Context context) {
		// GPS is used when fine permission is granted. The network provider is used only when just
		// coarse is granted, so with fine granted and no GPS fix this returns null.
		android.location.Location location = null;

		try {
			android.location.LocationManager mLocManager = (android.location.LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (mLocManager != null) {
				// We check for both fine location and coarse location
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// GPS Permission is granted
					// We try to use GPS now
					location = mLocManager
							.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
				} else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					location = mLocManager
							.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
				}

				if (location != null) {
					Log.v(TAG, "Using location : Lat,Long: " + location.getLatitude() + ", "
							+ location.getLongitude());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while fetching location using legacy location api");
			Log.printStackTrace(e);
		}

		return location;
	}
}
