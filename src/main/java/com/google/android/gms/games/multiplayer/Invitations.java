/*
 * Declares the loads of the signed-in player's invitations, each answered through a PendingResult
 * of LoadInvitationsResult. It also declares the registration of an OnInvitationReceivedListener
 * for invitations that arrive while connected.
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The invitations the signed-in player has received.
 */
public interface Invitations
{
  /**
   * The single answer type shared by all three loads; it carries an InvitationBuffer over the
   * loaded rows.
   */
  interface LoadInvitationsResult extends Result
  {
    void b();

    InvitationBuffer c();
  }

  PendingResult<LoadInvitationsResult> a(GoogleApiClient client);

  /**
   * Registers the listener for invitations that arrive while connected.
   */
  void a(GoogleApiClient client, OnInvitationReceivedListener listener);

  PendingResult<LoadInvitationsResult> loadForGame(GoogleApiClient client);

  PendingResult<LoadInvitationsResult> loadById(GoogleApiClient client);
}
