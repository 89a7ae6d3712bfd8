package com.google.android.gms.games.multiplayer;

/**
 * Registered with Invitations to hear of invitations that arrive while connected.
 */
public interface OnInvitationReceivedListener
{
}
