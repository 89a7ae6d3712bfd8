package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class InvitationsImpl$3 extends InvitationsImpl.LoadInvitationsImpl
{
  protected InvitationsImpl$3()
  {
    super(null);
  }

  @Override
  protected void a(GamesClientImpl impl)
  {
    // The second argument is fixed to null. The base client is null.
    impl.m(this, null);
  }
}
