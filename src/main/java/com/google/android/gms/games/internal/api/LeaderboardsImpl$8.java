package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$8 extends LeaderboardsImpl.LoadMetadataImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // The fixed values null and false follow this.
    impl.d(this, null, false);
  }
}
