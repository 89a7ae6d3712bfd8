package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class GamesMetadataImpl$3 extends GamesMetadataImpl.LoadGameSearchSuggestionsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    // The second argument is fixed to null, as in GamesMetadataImpl$2.
    impl.k(this, null);
  }
}
