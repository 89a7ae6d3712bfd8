package com.google.android.gms.common.api;

/**
 * The result of a call that may not have been answered yet.
 */
public interface PendingResult<R extends Result>
{
	/**
	 * Blocks until the call is answered and returns its result.
	 */
	R await();

	/**
	 * Hands the result to the callback once the call is answered, at once when it already is.
	 */
	void setResultCallback(ResultCallback<R> callback);
}
