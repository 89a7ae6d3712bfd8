package com.zalteza.zapr.basesdk;

/**
 *
 * $ Common error codes defined here, starting from 1000 $ $
 *
 */
public interface ErrorCodes {
	/**
	 * An error of unknown type occurred
	 */
	public static final int UNDEFINED_ERROR = 1000;
	/**
	 * No ad was returned
	 */
	public static final int NO_FILL = 1001;
	/**
	 * Network error in ad call
	 */
	public static final int NETWORK_ERROR = 1002;
	/**
	 * Request to the server timed out
	 */
	public static final int REQUEST_TIMEOUT = 1003;
	/**
	 * Mandatory request parameters are missing
	 */
	public static final int MISSING_MANDATORY_REQUEST_PARAMETERS = 1004;
	/**
	 * Format of response JSON does not match
	 */
	public static final int INVALID_RESPONSE_FORMAT = 1005;
	/**
	 * Failed to parse the response
	 */
	public static final int ERROR_IN_RESPONSE_PARSING = 1006;
	/**
	 * Internal server error
	 */
	public static final int INTERNAL_SERVER_ERROR = 1007;
	/**
	 * Error in tracker request or response
	 */
	public static final int ERROR_IN_TRACKER_REQUEST = 1008;
	/**
	 * Request packet is not properly formed or is inadequate
	 */
	public static final int INVALID_REQUEST = 1009;
	/**
	 * Ongoing ad call is cancelled
	 */
	public static final int REQUEST_CANCELLED = 1010;
	/**
	 * The creative is invalid or null
	 */
	public static final int INVALID_CREATIVE = 1011;
	/**
	 * The limit for the number of VAST wrapper redirections exceeded
	 */
	public static final int VAST_WRAPPER_LIMIT_EXCEEDED = 1012;
	/**
	 * General error while playing video.
	 */
	public static final int ERROR_IN_VIDEO_PLAYBACK = 1013;
	/**
	 * There was a network error while caching the ad on the device
	 */
	public static final int NETWORK_ERROR_WHILE_CACHING_AD = 1014;
}
