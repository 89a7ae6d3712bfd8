package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$10 extends AchievementsImpl.LoadImpl
{
  @Override
  public void a(GamesClientImpl impl)
  {
    // Every argument after this is fixed: null, null and false.
    impl.b(this, null, null, false);
  }
}
