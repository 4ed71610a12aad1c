package com.belravel.nba.mobile.gamestats.plays.list;

import com.belravel.nba.mobile.gamestats.plays.data.Play;

/**
 * One row of a play-by-play list: a play of neither side, of the home or the away side, or the
 * row that says a list has no plays.
 */
public class PlayRow
{
	public enum PlayRowType { Neutral, Home, Away, NoPlay }

	public final PlayRowType type;
	public final Play play;

	public PlayRow(Play play)
	{
		this(PlayRowType.Neutral, play);
	}

	public PlayRow(Play play, boolean home)
	{
		this(home ? PlayRowType.Home : PlayRowType.Away, play);
	}

	public PlayRow(PlayRowType type)
	{
		this(type, null);
	}

	private PlayRow(PlayRowType type, Play play)
	{
		this.type = type;
		this.play = play;
	}
}
