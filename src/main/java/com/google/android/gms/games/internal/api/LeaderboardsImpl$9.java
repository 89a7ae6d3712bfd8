package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$9 extends LeaderboardsImpl.LoadMetadataImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // The fixed values null, null and false follow this.
    impl.a(this, null, null, false);
  }
}
