package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$2 extends LeaderboardsImpl.LoadMetadataImpl
{
  String val$a;
  boolean val$b;

  @Override
  protected void a(GamesClientImpl impl)
  {
    // val$a and val$b default to null and false until they are assigned.
    impl.b(this, this.val$a, this.val$b);
  }
}
