/*
 * Exposes the rows of an invitation load's DataHolder through AbstractDataBuffer, typed as Object
 * rather than as an invitation type.
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

/**
 * The invitations a load answered with.
 */
public final class InvitationBuffer extends AbstractDataBuffer<Object>
{
  public InvitationBuffer(DataHolder dataHolder)
  {
    super(dataHolder);
  }
}
