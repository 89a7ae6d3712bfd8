package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$10 extends LeaderboardsImpl.LoadScoresImpl
{
  protected LeaderboardsImpl$10()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // All six trailing arguments are fixed: null, null, 0, 0, 0 and false.
    impl.a(this, null, null, 0, 0, 0, false);
  }
}
