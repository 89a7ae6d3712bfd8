package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$7 extends AchievementsImpl.UpdateImpl
{
  String val$a;
  int val$b;

  protected AchievementsImpl$7()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // this is passed with val$a and val$b. val$b defaults to 0.
    impl.a(this, this.val$a, this.val$b);
  }
}
