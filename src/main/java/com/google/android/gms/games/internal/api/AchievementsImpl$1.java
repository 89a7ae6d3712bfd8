package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

/**
 * val$a is false until it is assigned.
 */
class AchievementsImpl$1 extends AchievementsImpl.LoadImpl
{
  boolean val$a;

  @Override
  public void a(GamesClientImpl impl)
  {
    // this is passed along with the flag.
    impl.c(this, this.val$a);
  }
}
