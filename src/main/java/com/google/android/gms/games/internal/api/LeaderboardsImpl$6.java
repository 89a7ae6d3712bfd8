package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

class LeaderboardsImpl$6 extends LeaderboardsImpl.LoadScoresImpl
{
  LeaderboardScoreBuffer val$a;
  int val$b;
  int val$c;

  protected LeaderboardsImpl$6()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // val$a is passed as it is. val$b and val$c default to 0 when unset.
    impl.a(this, this.val$a, this.val$b, this.val$c);
  }
}
