package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzqo;

/**
 * val$a is null until it is assigned.
 */
class AchievementsImpl$2 extends AchievementsImpl.UpdateImpl
{
  String val$a;

  protected AchievementsImpl$2()
  {
    super(null, null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // The cast picks the overload of a that takes zzqo.zzb. This object is not passed.
    impl.a((zzqo.zzb)null, this.val$a);
  }
}
