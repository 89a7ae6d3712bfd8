package com.google.android.gms.games;

/**
 * A player, as the games service describes it.
 */
public interface Player
{
}
