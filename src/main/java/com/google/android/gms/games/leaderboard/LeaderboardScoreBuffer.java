/*
 * Gives the rows of a score load's DataHolder as LeaderboardScore entries, with row access handled
 * by AbstractDataBuffer.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

/**
 * The scores a load answered with, best first.
 */
public final class LeaderboardScoreBuffer extends AbstractDataBuffer<LeaderboardScore>
{
  public LeaderboardScoreBuffer(DataHolder dataHolder)
  {
    super(dataHolder);
  }
}
