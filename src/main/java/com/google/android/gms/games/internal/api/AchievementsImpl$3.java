package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

/**
 * val$a is null until it is assigned.
 */
class AchievementsImpl$3 extends AchievementsImpl.UpdateImpl
{
  String val$a;

  protected AchievementsImpl$3()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // this is passed as the first argument, where AchievementsImpl$2 passes null.
    impl.a(this, this.val$a);
  }
}
