package com.google.android.gms.common.api;

/**
 * The outcome of a call made through a GoogleApiClient.
 */
public interface Result
{
	/**
	 * The status the call ended with.
	 */
	Status a();
}
