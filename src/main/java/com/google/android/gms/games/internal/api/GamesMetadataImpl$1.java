package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$1 extends GamesMetadataImpl.LoadGamesImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // Only this is passed. The call takes no other input.
    impl.b(this);
  }
}
