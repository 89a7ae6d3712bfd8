package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$8 extends AchievementsImpl.UpdateImpl
{
  String val$a;
  int val$b;

  protected AchievementsImpl$8()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // b gets null instead of this, plus val$a and val$b.
    impl.b(null, this.val$a, this.val$b);
  }
}
