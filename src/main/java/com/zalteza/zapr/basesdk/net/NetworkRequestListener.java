/*
 * Two callbacks for one request: a completed response, or a network error, each passed with the
 * request.
 */
package com.zalteza.zapr.basesdk.net;

/**
 * Told on the worker's thread how a request ended.
 */
public interface NetworkRequestListener {

	void onNetworkRequestComplete(GenericHttpResponse response, GenericHttpRequest request);

	void onNetworkErrorOccurred(NetworkError error, GenericHttpRequest request);
}
