package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$9 extends AchievementsImpl.UpdateImpl
{
  String val$a;
  int val$b;

  protected AchievementsImpl$9()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // b gets this plus val$a and val$b. Unset fields stay null and 0.
    impl.b(this, this.val$a, this.val$b);
  }
}
