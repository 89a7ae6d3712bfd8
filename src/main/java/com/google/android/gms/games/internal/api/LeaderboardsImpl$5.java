package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class LeaderboardsImpl$5 extends LeaderboardsImpl.LoadScoresImpl
{
  String val$a;
  int val$b;
  int val$c;
  int val$d;
  boolean val$e;

  protected LeaderboardsImpl$5()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // All five fields go through in the order they are declared. Unset ones stay null, 0 or false.
    impl.b(this, this.val$a, this.val$b, this.val$c, this.val$d, this.val$e);
  }
}
