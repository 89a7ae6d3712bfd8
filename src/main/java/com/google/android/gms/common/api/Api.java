/*
 * Ties an API to the ClientBuilder that makes its client. GoogleApiClient.Builder.build() calls
 * that builder once for each added API, passing the options given to addApi.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * An API that a GoogleApiClient can be built with. Each API brings the client that connects to its
 * service and runs its calls.
 */
public final class Api<C extends Api.Client>
{
	/**
	 * The connection of one API to its service.
	 */
	public interface Client
	{
		void connect();

		void disconnect();

		boolean isConnected();
	}

	/**
	 * Builds the client of an API for a GoogleApiClient, from the options given with addApi.
	 */
	public interface ClientBuilder<C extends Client>
	{
		C build(Context context, Object options);
	}

	/**
	 * Api does not override equals or hashCode, so a client is only found again through the same
	 * Api instance.
	 */
	final ClientBuilder<C> builder;

	public Api(ClientBuilder<C> builder)
	{
		this.builder = builder;
	}
}
