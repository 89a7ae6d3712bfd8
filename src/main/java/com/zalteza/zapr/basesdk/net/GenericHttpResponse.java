/*
 * Holds a request's outcome: a success flag, HTTP code and message, content type, body, and a
 * preset error.
 */
package com.zalteza.zapr.basesdk.net;

/**
 * What NetworkRequestWorker got back for a request. error describes a failed request and is
 * never null.
 */
public class GenericHttpResponse {

	public boolean isRequestSuccessful;
	public int httpResponseCode;
	public String getHttpResponseMessage;
	public String contentType;
	public String responseData;
	public NetworkError error = new NetworkError();
}
