/*
 * Holds the pending-call machinery, where zza is a PendingResult that also serves as its own
 * answer sink, zzb. A caller runs zze with the API client, and the subclass's zza issues the
 * request. The answer arrives through zzs, or through zzt, which turns a bare Status into a result
 * with the subclass's zzc. The first answer is stored under the object's lock, releases the latch
 * that await blocks on, and goes to whichever callback is set.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;

/**
 * Calls made through a GoogleApiClient and the answers to them.
 */
public class zzqo
{
	/**
	 * Where the answer to a call goes.
	 */
	public interface zzb<R>
	{
		/**
		 * Answers with a full result.
		 */
		void zzs(R result);

		/**
		 * Answers with the result that the call builds from a status alone.
		 */
		void zzt(Status status);
	}

	/**
	 * A call against the client of one API. It is answered once; later answers are dropped.
	 */
	public static abstract class zza<R extends Result, A extends Api.Client> implements PendingResult<R>, zzb<R>
	{
		private final Api<A> api;
		/**
		 * Counted down by the first zzs only, so await blocks until an answer arrives and returns
		 * at once after that.
		 */
		private final CountDownLatch answered = new CountDownLatch(1);
		private R result;
		private ResultCallback<R> callback;

		protected zza(Api<A> api)
		{
			this.api = api;
		}

		/**
		 * The API whose client runs this call.
		 */
		public Api<A> zzr()
		{
			return api;
		}

		/**
		 * Runs the call against the client.
		 */
		public void zze(A client)
		{
			zza(client);
		}

		protected abstract void zza(A client);

		/**
		 * The result that carries only the given status.
		 */
		protected abstract R zzc(Status status);

		@Override
		public void zzs(R result)
		{
			ResultCallback<R> target;
			synchronized (this)
			{
				// Keeps only the first answer; a later one, status-only included, is dropped
				// without running the callback.
				if (this.result != null)
				{
					return;
				}
				this.result = result;
				// The callback is read under the lock but run outside it, so the callback never
				// runs while this object's monitor is held.
				target = callback;
			}
			// The latch opens only after result is assigned, so a woken await returns the stored
			// answer.
			answered.countDown();
			if (target != null)
			{
				target.onResult(result);
			}
		}

		@Override
		public void zzt(Status status)
		{
			zzs(zzc(status));
		}

		@Override
		public R await()
		{
			try
			{
				answered.await();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag, then answers with a new result that is not stored,
				// so a real answer arriving later is still kept.
				Thread.currentThread().interrupt();
				// 14: interrupted
				return zzc(new Status(14));
			}
			return result;
		}

		@Override
		public void setResultCallback(ResultCallback<R> callback)
		{
			R ready;
			synchronized (this)
			{
				// Setting the callback and reading result happen under the same lock as zzs, so
				// exactly one side runs the callback. If the answer is already stored it runs
				// here, on this thread; otherwise zzs runs it when the answer arrives.
				this.callback = callback;
				ready = result;
			}
			if (ready != null)
			{
				callback.onResult(ready);
			}
		}
	}
}
