/*
 * Builder gathers APIs with their options and the connection callbacks, and build() makes every
 * client up front. The instance tracks two flags, connecting and connected, plus a queue of calls.
 * zza and zzb either run a call at once or queue it. The task that connect() posts connects the
 * clients, drains the queue through runCall, and calls onConnected last. disconnect() clears both
 * flags and disconnects the clients.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.zzqo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connection of an app to the services of the APIs it was built with. connect() connects their
 * clients on the main thread; calls made before that are queued and run once connected.
 */
public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final Context context;
		/**
		 * Keyed by Api instance in insertion order, so clients are built and connected in the
		 * order they were added; adding an Api twice keeps its first place but its last options.
		 */
		private final Map<Api<?>, Object> apis = new LinkedHashMap<>();
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder addApi(Api<?> api)
		{
			return addApi(api, null);
		}

		/**
		 * Adds an API whose client is built with the given options.
		 */
		public Builder addApi(Api<?> api, Object options)
		{
			apis.put(api, options);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback)
		{
			callbacks.add(callback);
			return this;
		}

		/**
		 * The clients here connect without fail, so the listener is never called.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			Map<Api<?>, Api.Client> clients = new LinkedHashMap<>();
			for (Map.Entry<Api<?>, Object> api : apis.entrySet())
			{
				clients.put(api.getKey(), api.getKey().builder.build(context, api.getValue()));
			}
			return new GoogleApiClient(clients, callbacks);
		}
	}

	private final Map<Api<?>, Api.Client> clients;
	private final List<ConnectionCallbacks> callbacks;
	private final List<zzqo.zza<?, ?>> queue = new ArrayList<>();
	private final Handler handler;
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Map<Api<?>, Api.Client> clients, List<ConnectionCallbacks> callbacks)
	{
		this.clients = clients;
		// A copy, so callbacks added to the Builder after build() never reach this client.
		this.callbacks = new ArrayList<>(callbacks);
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Connects on a later turn of the main looper, then runs the queued calls and tells the
	 * connection callbacks.
	 */
	public void connect()
	{
		// A repeat call while pending or connected does nothing, so the clients are connected and
		// the queue drained once per connect.
		if (connected || connecting)
		{
			return;
		}
		connecting = true;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// If disconnect() runs between the post and this task, it clears connecting, so
				// the task stops here and the queued calls stay queued.
				if (!connecting)
				{
					return;
				}
				for (Api.Client client : clients.values())
				{
					client.connect();
				}
				connecting = false;
				connected = true;
				// Copying and clearing first keeps this loop apart from the queue; connected is
				// already true, so calls made from inside a queued call run at once instead of
				// being queued.
				List<zzqo.zza<?, ?>> calls = new ArrayList<>(queue);
				queue.clear();
				for (zzqo.zza<?, ?> call : calls)
				{
					runCall(call);
				}
				for (ConnectionCallbacks callback : callbacks)
				{
					// onConnected comes only after every queued call has run, and the hint is
					// always null.
					callback.onConnected(null);
				}
			}
		});
	}

	public void disconnect()
	{
		connecting = false;
		connected = false;
		for (Api.Client client : clients.values())
		{
			client.disconnect();
		}
	}

	public boolean isConnected()
	{
		return connected;
	}

	public boolean isConnecting()
	{
		return connecting;
	}

	/**
	 * The client of the given API, or null when the API was not added.
	 */
	@SuppressWarnings("unchecked")
	public <C extends Api.Client> C getClient(Api<C> api)
	{
		return (C) clients.get(api);
	}

	/**
	 * Runs a load against its API's client, or queues it until connected.
	 */
	public <R extends Result, A extends Api.Client, T extends zzqo.zza<R, A>> T zza(T call)
	{
		if (connected)
		{
			runCall(call);
		}
		else
		{
			queue.add(call);
		}
		return call;
	}

	/**
	 * Runs a write the same way as a load.
	 */
	public <R extends Result, A extends Api.Client, T extends zzqo.zza<R, A>> T zzb(T call)
	{
		return zza(call);
	}

	/**
	 * Hands a listener on to a client.
	 */
	public <L> L zzs(L listener)
	{
		return listener;
	}

	private <A extends Api.Client> void runCall(zzqo.zza<?, A> call)
	{
		call.zze(getClient(call.zzr()));
	}
}
