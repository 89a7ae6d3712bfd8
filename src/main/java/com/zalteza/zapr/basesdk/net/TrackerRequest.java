/*
 * Builds a request whose base URL is the tracker URL itself.
 */
package com.zalteza.zapr.basesdk.net;

/**
 * A plain GET of an impression or click tracker URL.
 */
public class TrackerRequest extends GenericHttpRequest {

	public TrackerRequest(String trackerUrl) {
		this.requestBaseUrl = trackerUrl;
	}
}
