/*
 * Declares two event loads and a count increment. load also takes eventIds as varargs, which may
 * be empty. The increment returns nothing, so it cannot be awaited.
 */
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The current game's events and their counts.
 */
public interface Events
{
  interface LoadEventsResult extends Result
  {
    void b();
  }

  PendingResult<LoadEventsResult> a(GoogleApiClient client, boolean forceReload);

  /**
   * Adds clickIncrement to the event's count.
   */
  void a(GoogleApiClient client, String eventId, int clickIncrement);

  PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload, String... eventIds);
}
