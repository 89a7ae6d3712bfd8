/*
 * Carries an error code and message as public fields and joins them into one log line.
 */
package com.zalteza.zapr.basesdk.error;

/**
 * Base class of the errors the SDK reports: a code from ErrorCodes and a message.
 */
public class GenericError {

	public int errorCode;
	public String errorMessage;

	/**
	 * The error as one line, for logging.
	 */
	public String getErrorDetails() {
		return "Error Code: " + errorCode + " Message: " + errorMessage;
	}
}
