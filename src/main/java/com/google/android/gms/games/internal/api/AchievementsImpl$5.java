package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AchievementsImpl$5 extends AchievementsImpl.UpdateImpl
{
  String val$a;

  protected AchievementsImpl$5()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // this goes to b with val$a. val$a stays null if it is never set.
    impl.b(this, this.val$a);
  }
}
