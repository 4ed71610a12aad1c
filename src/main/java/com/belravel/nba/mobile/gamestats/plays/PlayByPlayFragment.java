/*
 * Shows a game's plays in a list that can be filtered to one period and to scoring plays only. The
 * loading base class fetches the game's plays feed by the id given to newInstance, refreshes it
 * automatically, and passes each result to onDataAvailable. onDataAvailable rebuilds data and
 * calls show(). The click handlers change scoringOnly or period and call show() again, which
 * filters data into rows for the list adapter. onImageRetreived later puts each thumbnail into the
 * row tagged with its play. onCreateView must have run before data or clicks arrive, since both
 * use the bound views and listAdapter.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.media.MediaActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;

/**
 * A game's plays in a match centre tab: the same feed and rows as PlayByPlayActivity, all or
 * scoring plays of one period ("1" to "4", "OT2", any other period counting as "OT"), opening on
 * the feed's default period. The related media button plays the game's related media, when the
 * feed has one.
 */
public class PlayByPlayFragment extends RxLoadingFragment<Node> implements ImageCache.ImageCacheListener
{
	/**
	 * newInstance stores the game id under this key; it is read back both as the loading id and as
	 * the analytics minor string.
	 */
	public static final String ARG_GAME_ID = "play by play fragment game id";

	@BindView(R.id.play_by_play_activity_button_all_plays) FontButton mAllButton;
	@BindView(R.id.play_by_play_activity_button_scoring_plays) FontButton mButtonScores;
	@BindView(R.id.play_by_play_activity_button_1st) FontButton mButton1st;
	@BindView(R.id.play_by_play_activity_button_2nd) FontButton mButton2nd;
	@BindView(R.id.play_by_play_activity_button_3rd) FontButton mButton3rd;
	@BindView(R.id.play_by_play_activity_button_4th) FontButton mButton4th;
	@BindView(R.id.play_by_play_activity_button_ot) FontButton mButtonOT;
	@BindView(R.id.play_by_play_activity_button_ot_2) FontButton mButtonOT2;
	@BindView(R.id.play_by_play_activity_list) RecyclerView mPlayByPlayRecylerView;
	@BindView(R.id.related_media_button) View relatedMediaButton;

	private Unbinder unbinder;
	private PlayListAdapter listAdapter;
	private PlaysData data;
	/**
	 * False by default, so all plays show until the scores button is pressed.
	 */
	private boolean scoringOnly;
	/**
	 * Null until the first data arrives; afterwards it holds a normalised period name that the
	 * buttons compare against.
	 */
	private String period;

	public static PlayByPlayFragment newInstance(String gameId)
	{
		Bundle arguments = new Bundle();
		arguments.putString(ARG_GAME_ID, gameId);
		PlayByPlayFragment fragment = new PlayByPlayFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected Class<Node> getClazz()
	{
		return Node.class;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.play_by_play_fragment;
	}

	@Override
	protected Observable<String> getLoadingPathObservable()
	{
		return Observable.just(getString(R.string.LOADING_PATH_GAMESTATS_PLAYS));
	}

	@Override
	protected Observable<String> getLoadingIdObservable()
	{
		// Assumes the fragment was built by newInstance, since getArguments() is otherwise null.
		return Observable.just(getArguments().getString(ARG_GAME_ID));
	}

	@Override
	public boolean shouldAutoUpdate()
	{
		return true;
	}

	@Override
	public int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gt_pbp;
	}

	@Override
	public String getAnalyticsMinorString()
	{
		return getArguments().getString(ARG_GAME_ID);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Must come before any use of the bound views below; the unbinder is kept so onDestroyView
		// can clear the bindings.
		unbinder = ButterKnife.bind(this, view);
		listAdapter = new PlayListAdapter(getContext());
		// The handler is bound to the main looper and is passed with each thumbnail request the
		// adapter makes.
		listAdapter.setCacheListener(this, new Handler(Looper.getMainLooper()));
		mPlayByPlayRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// PlayListAdapter works in ListView style (getView, getCount), so RowsAdapter adapts it to
		// the RecyclerView.
		mPlayByPlayRecylerView.setAdapter(new RowsAdapter(listAdapter));
		// Hidden until a feed shows that the game has related media.
		relatedMediaButton.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	protected void onDataAvailable(Node node)
	{
		data = new PlaysData(node);
		listAdapter.setTeams(data.homeTeam, data.awayTeam);
		// Set only on the first load, so auto updates keep the period the user picked; a
		// DefaultTab of "5" opens on "OT".
		if (period == null)
			period = periodOf(data.defaultTab);
		relatedMediaButton.setVisibility(data.relatedMedia == null ? View.GONE : View.VISIBLE);
		show();
	}

	private static String periodOf(String period)
	{
		// matches() tests the whole string, so "1" to "4" and "OT2" stay as they are, while "OT",
		// "OT1", "5" or "OT3" all become "OT".
		return period.matches("[1-4]|OT2") ? period : "OT";
	}

	/** Shows the plays of the chosen kind and period, and the buttons' states. */
	private void show()
	{
		// Clicks that arrive before the first load only store the choice, and the next data shows
		// it.
		if (data == null)
			return;
		ArrayList<PlayRow> rows = new ArrayList<PlayRow>();
		Set<String> periods = new HashSet<String>();
		for (Plays plays : data)
			for (Play play : plays)
			{
				// Periods are collected from every play, whatever the filter, so the overtime
				// buttons depend on whether the game has such plays, not on the current selection.
				periods.add(periodOf(play.period));
				if (periodOf(play.period).equals(period) && (play.scoring || !scoringOnly))
					rows.add(play.type == Play.PlayType.NEUTRAL ? new PlayRow(play) : new PlayRow(play, play.type == Play.PlayType.HOME));
			}
		if (rows.isEmpty())
			rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
		// Only the two overtime buttons are enabled or disabled here; the quarter buttons keep
		// their layout state.
		mButtonOT.setEnabled(periods.contains("OT"));
		mButtonOT2.setEnabled(periods.contains("OT2"));
		mAllButton.setSelected(!scoringOnly);
		mButtonScores.setSelected(scoringOnly);
		FontButton[] buttons = { mButton1st, mButton2nd, mButton3rd, mButton4th, mButtonOT, mButtonOT2 };
		String[] names = { "1", "2", "3", "4", "OT", "OT2" };
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setSelected(names[i].equals(period));
		listAdapter.setItems(rows);
		// RowsAdapter reads its count from listAdapter on each call, so notifying it is enough to
		// redraw the new rows.
		mPlayByPlayRecylerView.getAdapter().notifyDataSetChanged();
		mPlayByPlayRecylerView.scrollToPosition(0);
	}

	private void select(boolean scoringOnly, String period)
	{
		this.scoringOnly = scoringOnly;
		this.period = period;
		show();
	}

	void onClickAll()
	{
		// Only the kind changes; the period stays as it was.
		select(false, period);
	}

	void onClickScores()
	{
		select(true, period);
	}

	void onClickQ1()
	{
		select(scoringOnly, "1");
	}

	void onClickQ2()
	{
		select(scoringOnly, "2");
	}

	void onClickQ3()
	{
		select(scoringOnly, "3");
	}

	void onClickQ4()
	{
		select(scoringOnly, "4");
	}

	void onClickOt()
	{
		select(scoringOnly, "OT");
	}

	void onClickOt2()
	{
		select(scoringOnly, "OT2");
	}

	void onClickRelatedMediaButton()
	{
		// The button is made visible only when data.relatedMedia is not null; the analytics
		// resource is passed for video media only.
		MediaItem media = data.relatedMedia;
		MediaActivity.playMediaItem(getContext(), media, media.type == MediaItem.Type.VIDEO ? getString(R.string.analytics_res_major_video_vod) : null);
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag)
	{
		// The tag is the Play that PlayListAdapter passed with the thumbnail request.
		Play play = (Play) tag;
		// The list is null once the view has been unbound. A row is found by the description its
		// view is tagged with, so no row is found if it has since been rebound to another play.
		View row = mPlayByPlayRecylerView == null ? null : mPlayByPlayRecylerView.findViewWithTag(play.description);
		if (row != null && bitmap != null)
		{
			// Home rows use their own layout, so their thumbnail has a different id.
			ImageView thumb = row.findViewById(play.type == Play.PlayType.HOME
					? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb);
			thumb.setImageBitmap(bitmap);
			// The adapter hides the thumbnail when it binds a row to a different play, so it has
			// to be shown again here.
			thumb.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the list adapter's rows in the RecyclerView, each in a frame of its own. */
	private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		private final PlayListAdapter rows;

		RowsAdapter(PlayListAdapter rows)
		{
			this.rows = rows;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Each holder is an empty frame, and the list adapter's row view is placed inside it
			// on binding.
			FrameLayout frame = new FrameLayout(parent.getContext());
			frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(frame) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			FrameLayout frame = (FrameLayout) holder.itemView;
			View old = frame.getChildAt(0);
			// The frame's current child is passed as the convert view, so the list adapter can
			// reuse it.
			View row = rows.getView(position, old, frame);
			// The frame's child is replaced only when the adapter inflated a new view rather than
			// reusing the old one.
			if (row != old)
			{
				frame.removeAllViews();
				frame.addView(row);
			}
		}

		@Override
		public int getItemViewType(int position)
		{
			// Passing on the list adapter's type means a frame is only reused for rows of the same
			// layout, so the convert view always matches the type.
			return rows.getItemViewType(position);
		}

		@Override
		public int getItemCount()
		{
			return rows.getCount();
		}
	}
}
