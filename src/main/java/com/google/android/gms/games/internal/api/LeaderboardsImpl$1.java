package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$1 extends LeaderboardsImpl.LoadMetadataImpl
{
  boolean val$a;

  @Override
  protected void a(GamesClientImpl impl)
  {
    // val$a is false if it is never assigned.
    impl.b(this, this.val$a);
  }
}
