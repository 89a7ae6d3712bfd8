package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$2 extends GamesMetadataImpl.LoadGameInstancesImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // The second argument is fixed to null.
    impl.j(this, null);
  }
}
