package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;

import com.belravel.lfp.match_center.activities.LFPPlayerActivity;

/**
 * Opens a player's screen: in this app, the player profile.
 */
public class PlayerActivity
{
	public static Intent getIntent(Context context, String id)
	{
		return new Intent(context, LFPPlayerActivity.class).putExtra(LFPPlayerActivity.EXTRA_PLAYER_ID, id);
	}
}
