/*
 * Writes a games client message to the Android log at warning level.
 */
package com.google.android.gms.games.internal;

import android.util.Log;

/**
 * Log of the games client.
 */
public final class GamesLog
{
  private GamesLog()
  {
  }

  public static void a(String tag, String message)
  {
    Log.w(tag, message);
  }
}
