package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$6 extends AchievementsImpl.UpdateImpl
{
  String val$a;
  int val$b;

  protected AchievementsImpl$6()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // null is passed instead of this, along with val$a and val$b.
    impl.a(null, this.val$a, this.val$b);
  }
}
