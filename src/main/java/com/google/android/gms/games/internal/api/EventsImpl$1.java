package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class EventsImpl$1 extends EventsImpl.LoadImpl
{
  boolean val$a;
  String[] val$b;

  protected EventsImpl$1()
  {
    super(null);
  }

  @Override
  public void a(GamesClientImpl impl)
  {
    // val$a and val$b stay false and null until they are assigned.
    impl.a(this, this.val$a, this.val$b);
  }
}
