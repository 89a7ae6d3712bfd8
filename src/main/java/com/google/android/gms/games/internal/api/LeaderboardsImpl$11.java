package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$11 extends LeaderboardsImpl.LoadScoresImpl
{
  protected LeaderboardsImpl$11()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // Same fixed arguments as LeaderboardsImpl$10, but sent to b.
    impl.b(this, null, null, 0, 0, 0, false);
  }
}
