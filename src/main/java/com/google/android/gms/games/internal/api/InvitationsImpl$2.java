package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class InvitationsImpl$2 extends InvitationsImpl.LoadInvitationsImpl
{
  protected InvitationsImpl$2()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // The fixed values null and 0 follow this. The base client is null.
    impl.f(this, null, 0);
  }
}
