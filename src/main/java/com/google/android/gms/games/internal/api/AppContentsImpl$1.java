package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class AppContentsImpl$1 extends AppContentsImpl.LoadsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // All arguments are fixed: 0, null, null and false. Nothing is read from fields.
    impl.a(this, 0, null, null, false);
  }
}
