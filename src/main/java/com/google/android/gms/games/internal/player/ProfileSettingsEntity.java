/*
 * Wraps the DataHolder the games service answered a profile-settings load with, and reports that
 * holder's status code as the result Status.
 */
package com.google.android.gms.games.internal.player;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players;

/**
 * The player's profile settings as the games service answered them.
 */
public final class ProfileSettingsEntity implements Players.LoadProfileSettingsResult
{
	private final DataHolder dataHolder;

	public ProfileSettingsEntity(DataHolder dataHolder)
	{
		this.dataHolder = dataHolder;
	}

	/**
	 * Builds a new Status from the holder's code on every call, without reading any rows.
	 */
	@Override
	public Status a()
	{
		return new Status(dataHolder.getStatusCode());
	}
}
