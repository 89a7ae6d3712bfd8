/*
 * Holds a latitude and longitude with their capture time, as public fields that the constructor
 * fills.
 */
package com.zalteza.zapr.basesdk.model;

/**
 * A device location and the time it was taken, in milliseconds since the epoch.
 */
public class LocationValue {

	public double latitude;
	public double longitude;
	public long timestamp;

	public LocationValue(double latitude, double longitude, long timestamp) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;
	}
}
