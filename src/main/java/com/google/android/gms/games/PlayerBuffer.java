/*
 * get(position) casts each DataHolder row to Player; GamesClientImpl builds one from each
 * player-load reply.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

/**
 * The players a load answered with.
 */
public final class PlayerBuffer extends AbstractDataBuffer<Player>
{
	public PlayerBuffer(DataHolder dataHolder)
	{
		super(dataHolder);
	}
}
