/*
 * Binds each PlayRow into either the home row layout or the other row layout, fills in its text,
 * and requests its player thumbnail. The owner must call setTeams and setCacheListener before rows
 * are shown. The description tag set on each view lets the listener find the row that a thumbnail
 * belongs to.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow.PlayRowType;

/**
 * The rows of a play-by-play: home plays on the right, the others on the left, each with its
 * clock, side and score. A row's view is tagged with its play's description, and its player's
 * thumbnail is asked of the ThumbnailCache for the cache listener to show there.
 */
public class PlayListAdapter extends ArrayListAdapter<PlayRow>
{
	/**
	 * Until setTeams is called these are null, and the detail line then omits the team code.
	 */
	private BoxScoreData.Team homeTeam;
	private BoxScoreData.Team awayTeam;
	private ImageCache.ImageCacheListener cacheListener;
	private Handler handler;

	public PlayListAdapter(Context context)
	{
		super(context);
	}

	public void setTeams(BoxScoreData.Team homeTeam, BoxScoreData.Team awayTeam)
	{
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
	}

	public void setCacheListener(ImageCache.ImageCacheListener cacheListener, Handler handler)
	{
		this.cacheListener = cacheListener;
		this.handler = handler;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(PlayRow row)
	{
		// Type 1 is used for home rows; neutral, away and no-play rows all share type 0.
		return row.type == PlayRowType.Home ? 1 : 0;
	}

	@Override
	public boolean isEnabled(PlayRow row)
	{
		// No row is clickable.
		return false;
	}

	@Override
	protected View getView(View convertView, PlayRow row, int type)
	{
		View view = convertView != null ? convertView
				: inflate.inflate(type == 1 ? R.layout.pbp_home_list_item : R.layout.pbp_list_item, null);
		ImageView thumb = view.findViewById(type == 1 ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb);
		// The old tag must be compared before it is replaced below. The thumbnail is cleared only
		// when the view now shows a different play or no play, so rebinding the same play keeps
		// its image.
		if (row.type == PlayRowType.NoPlay || !row.play.description.equals(view.getTag()))
		{
			thumb.setImageDrawable(null);
			thumb.setVisibility(View.INVISIBLE);
		}
		if (row.type == PlayRowType.NoPlay)
		{
			// A null tag means no thumbnail callback can match this row.
			view.setTag(null);
			format.formatTextView(view, R.id.pbp_list_item_description, view.getContext().getString(R.string.pbp_no_plays));
			format.formatTextView(view, R.id.pbp_list_item_detail, null);
			return view;
		}
		view.setTag(row.play.description);
		format.formatTextView(view, R.id.pbp_list_item_description, row.play.description);
		BoxScoreData.Team team = row.type == PlayRowType.Home ? homeTeam : row.type == PlayRowType.Away ? awayTeam : null;
		// For example, clock "5:32", team code "ABC" and score "88-90" give "5:32  ABC  88-90"; a
		// neutral play gives "5:32  88-90", and a null score drops the last part.
		format.formatTextView(view, R.id.pbp_list_item_detail, row.play.clock + (team == null ? "" : "  " + team.triCode)
				+ (row.play.score == null ? "" : "  " + row.play.score));
		// Neutral rows never request a thumbnail, and no request is made before a listener is set.
		if (cacheListener != null && row.type != PlayRowType.Neutral)
			ThumbnailCache.retreiveImage(handler, row.play.thumb_url, cacheListener, row.play);
		return view;
	}
}
