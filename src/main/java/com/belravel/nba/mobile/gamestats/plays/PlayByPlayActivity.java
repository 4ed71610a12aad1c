/*
 * Shows one game's play-by-play as a list that the user filters two ways: all plays or only
 * scoring plays, and one of five periods. onCreate reads the intent extras, populateViews inflates
 * the layout and hides the controls, loadWithNode parses the loaded node into PlaysData, and
 * populate fills the logos, builds the row lists and reveals the controls. rowsForAll files every
 * play into two maps keyed by Quarter. selectList swaps the adapter's items to the list for the
 * current selection and quarter. Those two fields persist between populate calls, so a repopulate
 * keeps the tab the user had open.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Play.PlayType;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow.PlayRowType;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayByPlayActivity extends LoadingActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

	/**
	 * Intent extra key for the id of the game to load; it is also returned as the loading id and
	 * the analytics minor string.
	 */
	public static final String EXTRA_GAME_ID = "play by play activity game id";
	/**
	 * Intent extra key; when true, populate leaves the 3RD and 4TH buttons hidden, so only two
	 * period buttons plus OT appear.
	 */
	public static final String EXTRA_IS_NCAA_BASKETBALL = "play by play activity is ncaa basketball";

	private String gameId;
	private boolean is_ncaa_basketball;

	private ListView list;
	private FontButton buttonAll;
	private FontButton buttonScores;
	/**
	 * The five period buttons in order Q1, Q2, Q3, Q4, OT; selectList walks this to mark the one
	 * whose tag matches the current quarter.
	 */
	private List<FontButton> quarterButtons;
	private FontButton button1st;
	private FontButton button2nd;
	private FontButton button3rd;
	private FontButton button4th;
	private FontButton buttonOT;

	private View logoBar;
	private ImageView logoHome;
	private ImageView logoAway;
	private TextView homeLabel;
	private TextView awayLabel;

	private PlaysData data;
	private PlayListAdapter listAdapter;

	/**
	 * Current list kind and period; both are null until the first populate, which is how populate
	 * tells a first load from a repopulate.
	 */
	private ListSelection selection;
	private Quarter quarter;

	//all and score are maps pointing to their rows for each of the five quarters
	private HashMap<Quarter, ArrayList<PlayRow>> allMap;
	private HashMap<Quarter, ArrayList<PlayRow>> scoresMap;

	/**
	 * True when any play fell into the overtime bucket; decides whether the OT button is enabled.
	 */
	private boolean has_overtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so gameId is already set if the superclass asks
		// for getLoadingId during creation.
		gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
		is_ncaa_basketball = getIntent().getBooleanExtra(EXTRA_IS_NCAA_BASKETBALL, false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.play_by_play_activity);

		list = findViewById(R.id.play_by_play_activity_list);
		listAdapter = new PlayListAdapter(this);
		list.setAdapter(listAdapter);

		buttonAll = findViewById(R.id.play_by_play_activity_button_all_plays);
		buttonAll.setText("ALL PLAYS");
		buttonAll.setOnClickListener(this);
		// Every filter button starts hidden and only becomes visible in populate, once data exists
		// to back it.
		buttonAll.setVisibility(View.GONE);

		buttonScores = findViewById(R.id.play_by_play_activity_button_scoring_plays);
		buttonScores.setText("SCORING PLAYS");
		buttonScores.setOnClickListener(this);
		buttonScores.setVisibility(View.GONE);

		button1st = findViewById(R.id.play_by_play_activity_button_1st);
		button1st.setText("1ST");
		// The tag carries the Quarter so selectList can match a button to the current period by
		// identity.
		button1st.setTag(Quarter.Q1);
		button1st.setOnClickListener(this);
		button1st.setVisibility(View.GONE);

		button2nd = findViewById(R.id.play_by_play_activity_button_2nd);
		button2nd.setText("2ND");
		button2nd.setTag(Quarter.Q2);
		button2nd.setOnClickListener(this);
		button2nd.setVisibility(View.GONE);

		button3rd = findViewById(R.id.play_by_play_activity_button_3rd);
		button3rd.setText("3RD");
		button3rd.setTag(Quarter.Q3);
		button3rd.setOnClickListener(this);
		button3rd.setVisibility(View.GONE);

		button4th = findViewById(R.id.play_by_play_activity_button_4th);
		button4th.setText("4TH");
		button4th.setTag(Quarter.Q4);
		button4th.setOnClickListener(this);
		button4th.setVisibility(View.GONE);

		buttonOT = findViewById(R.id.play_by_play_activity_button_ot);
		buttonOT.setText("OT");
		buttonOT.setTag(Quarter.OT);
		buttonOT.setOnClickListener(this);
		buttonOT.setVisibility(View.GONE);

		quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

		logoBar = findViewById(R.id.pbp_activity_logo_bar);
		logoBar.setVisibility(View.GONE);

		// In the NBL build the home fields are bound to the views with the away ids and vice
		// versa, so the two teams swap sides on screen.
		if(Config.isNBLApp()) {
			logoHome = findViewById(R.id.pbp_activity_away_logo);
			logoHome.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
			logoAway = findViewById(R.id.pbp_activity_home_logo);
			logoAway.setContentDescription(getString(R.string.acc_play_by_play_home_logo));

			homeLabel = findViewById(R.id.pbp_activity_away_label);
			awayLabel = findViewById(R.id.pbp_activity_home_label);
		} else {
			logoAway = findViewById(R.id.pbp_activity_away_logo);
			logoAway.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
			logoHome = findViewById(R.id.pbp_activity_home_logo);
			logoHome.setContentDescription(getString(R.string.acc_play_by_play_home_logo));

			awayLabel = findViewById(R.id.pbp_activity_away_label);
			homeLabel = findViewById(R.id.pbp_activity_home_label);
		}
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected void loadWithNode(Node n) {
		data = new PlaysData(n);
	}

	@Override
	protected void populate() {

		// Starts a thumbnail fetch for every play, passing the play itself as the callback data
		// that onImageRetreived casts back.
		for(Plays plays : data){
			for(Play play : plays) {
				ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);
			}
		}

		setTitle(data.title);

		listAdapter.setTeams(data.homeTeam, data.awayTeam);
		listAdapter.setCacheListener(this, mainHandler);

		LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
		LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);
		
		awayLabel.setText(data.awayTeam.name);
		homeLabel.setText(data.homeTeam.name);

		// The row lists must exist before any selectList call below, because its runnable reads
		// them from allMap and scoresMap.
		rowsForAll(data);

		buttonAll.setVisibility(View.VISIBLE);
		buttonScores.setVisibility(View.VISIBLE);
		button1st.setVisibility(View.VISIBLE);
		button2nd.setVisibility(View.VISIBLE);         
		// For NCAA basketball the 3RD and 4TH buttons stay hidden; their rows are still built.
		if (!is_ncaa_basketball) {
			button3rd.setVisibility(View.VISIBLE);
			button4th.setVisibility(View.VISIBLE);
		}
		buttonOT.setVisibility(View.VISIBLE);
		// The OT button is always shown but can only be pressed when overtime plays exist.
		buttonOT.setEnabled(has_overtime);
		logoBar.setVisibility(View.VISIBLE);

		// First load opens the all-plays list on the feed's default tab; later loads reopen the
		// tab the user last chose.
		if(selection == null){
			selectList(ListSelection.ALL, Quarter.fromString(data.defaultTab));
		}else{
			selectList(selection, quarter);
		}
	}

	/**
	 * Builds ten row lists, all plays and scoring plays for each of Q1 to Q4 and OT, and stores
	 * them in the two maps. Any period string other than "1" to "4" goes to OT, so "5" and "6"
	 * both land there. A play gets one PlayRow, and a scoring play's row object is shared by its
	 * all list and its scores list.
	 */
	private void rowsForAll(PlaysData data) {

		initRows();

		ArrayList<PlayRow>
			q1All = new ArrayList<PlayRow>(), q2All = new ArrayList<PlayRow>(),
			q3All = new ArrayList<PlayRow>(), q4All = new ArrayList<PlayRow>(),
			otAll = new ArrayList<PlayRow>(),
			
			q1Scores = new ArrayList<PlayRow>(), q2Scores = new ArrayList<PlayRow>(),
			q3Scores = new ArrayList<PlayRow>(), q4Scores = new ArrayList<PlayRow>(),
			otScores = new ArrayList<PlayRow>();

		for (Plays plays : data) {
			for (Play play : plays) {
				if (play.period.equals("1")) {

					PlayRow dataRow = null;

					// Neutral plays use the one-argument row; the others pass true for home plays
					// and false for away plays.
					if (play.type == PlayType.NEUTRAL) {
						dataRow = new PlayRow(play);
						q1All.add(dataRow);
					} else {
						dataRow = new PlayRow(play, play.type == PlayType.HOME);
						q1All.add(dataRow);
					}

					if (play.scoring) {
						q1Scores.add(dataRow);
					}

				} else if (play.period.equals("2")) {

					PlayRow dataRow = null;
					if (play.type == PlayType.NEUTRAL) {
						dataRow = new PlayRow(play);
						q2All.add(dataRow);
					} else {
						dataRow = new PlayRow(play, play.type == PlayType.HOME);
						q2All.add(dataRow);
					}

					if (play.scoring) {
						q2Scores.add(dataRow);
					}

				} else if (play.period.equals("3")) {

					PlayRow dataRow = null;
					if (play.type == PlayType.NEUTRAL) {
						dataRow = new PlayRow(play);
						q3All.add(dataRow);
					} else {
						dataRow = new PlayRow(play, play.type == PlayType.HOME);
						q3All.add(dataRow);
					}

					if (play.scoring) {
						q3Scores.add(dataRow);
					}

				} else if (play.period.equals("4")) {

					PlayRow dataRow = null;
					if (play.type == PlayType.NEUTRAL) {
						dataRow = new PlayRow(play);
						q4All.add(dataRow);
					} else {
						dataRow = new PlayRow(play, play.type == PlayType.HOME);
						q4All.add(dataRow);
					}

					if (play.scoring) {
						q4Scores.add(dataRow);
					}
				} else {
					PlayRow dataRow = null;
					if (play.type == PlayType.NEUTRAL) {
						dataRow = new PlayRow(play);
						otAll.add(dataRow);
					} else {
						dataRow = new PlayRow(play, play.type == PlayType.HOME);
						otAll.add(dataRow);
					}

					if (play.scoring) {
						otScores.add(dataRow);
					}
				}
			}
		}

		// An empty list gets one NoPlay placeholder row, so the adapter always has at least one
		// row for any period.
		if (q1All.isEmpty()) {
			q1All.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q1Scores.isEmpty()) {
			q1Scores.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q2All.isEmpty()) {
			q2All.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q2Scores.isEmpty()) {
			q2Scores.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q3All.isEmpty()) {
			q3All.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q3Scores.isEmpty()) {
			q3Scores.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q4All.isEmpty()) {
			q4All.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (q4Scores.isEmpty()) {
			q4Scores.add(new PlayRow(PlayRowType.NoPlay));
		}
		
		//check for overtime rows
		has_overtime = !otAll.isEmpty() || !otScores.isEmpty();

		if (otAll.isEmpty()) {
			otAll.add(new PlayRow(PlayRowType.NoPlay));
		}

		if (otScores.isEmpty()) {
			otScores.add(new PlayRow(PlayRowType.NoPlay));
		}

		// put replaces the lists from any earlier populate, so the maps always hold only the
		// latest data.
		allMap.put(Quarter.Q1, q1All);
		allMap.put(Quarter.Q2, q2All);
		allMap.put(Quarter.Q3, q3All);
		allMap.put(Quarter.Q4, q4All);
		allMap.put(Quarter.OT, otAll);

		scoresMap.put(Quarter.Q1, q1Scores);
		scoresMap.put(Quarter.Q2, q2Scores);
		scoresMap.put(Quarter.Q3, q3Scores);
		scoresMap.put(Quarter.Q4, q4Scores);
		scoresMap.put(Quarter.OT, otScores);

	}

	/**
	 * Creates the maps only once; later calls keep the same instances and rowsForAll overwrites
	 * their entries.
	 */
	private void initRows() {
		if (allMap == null) {
			allMap = new HashMap<Quarter, ArrayList<PlayRow>>();
		}
		if (scoresMap == null) {
			scoresMap = new HashMap<Quarter, ArrayList<PlayRow>>();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch fires only when the pressed button would change the current state, so
		// pressing the active tab does nothing; period buttons keep the current list kind and the
		// list buttons keep the current period.
		if (v.equals(buttonAll) && selection != ListSelection.ALL) {
			selectList(ListSelection.ALL, quarter);
		} else if (v.equals(buttonScores) && selection != ListSelection.SCORES) {
			selectList(ListSelection.SCORES, quarter);
		} else if (v.equals(button1st) && quarter != Quarter.Q1) {
			selectList(selection, Quarter.Q1);
		} else if (v.equals(button2nd) && quarter != Quarter.Q2) {
			selectList(selection, Quarter.Q2);
		} else if (v.equals(button3rd) && quarter != Quarter.Q3) {
			selectList(selection, Quarter.Q3);
		} else if (v.equals(button4th) && quarter != Quarter.Q4) {
			selectList(selection, Quarter.Q4);
		} else if (v.equals(buttonOT) && quarter != Quarter.OT) {
			selectList(selection, Quarter.OT);
		}

		// Every click is also passed to the superclass, including clicks this method did not
		// handle.
		super.onClick(v);
	}

	/**
	 * Stores the new state, updates the selected look of all seven buttons, then swaps the list
	 * contents on the UI thread.
	 */
	private void selectList(ListSelection selection, Quarter quarter){
		this.selection = selection;
		this.quarter = quarter;

		switch(this.selection){
			case ALL:
				buttonAll.setSelected(true);
				buttonScores.setSelected(false);
				for (View b : quarterButtons) {
					// Reference comparison works because the tags are enum constants set in
					// populateViews.
					b.setSelected(b.getTag() == this.quarter);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A synthetic ACTION_CANCEL ends any touch or press the list is tracking
						// before its items are replaced underneath it.
						MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
								MotionEvent.ACTION_CANCEL, 0, 0, 0);
						list.dispatchTouchEvent(ev);
						ev.recycle();
						// Reads the quarter field when the runnable runs, not when it was posted,
						// so the latest selection wins.
						listAdapter.setItems(allMap.get(PlayByPlayActivity.this.quarter));
						listAdapter.notifyDataSetChanged();
						list.invalidateViews();
						// Scrolls back to the top of the newly shown list.
						list.setSelection(0);
					}
				});
			break;
			case SCORES:
				buttonAll.setSelected(false);
				buttonScores.setSelected(true);
				for (View b : quarterButtons) {
					b.setSelected(b.getTag() == this.quarter);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
								MotionEvent.ACTION_CANCEL, 0, 0, 0);
						list.dispatchTouchEvent(ev);
						ev.recycle();
						listAdapter.setItems(scoresMap.get(PlayByPlayActivity.this.quarter));
						listAdapter.notifyDataSetChanged();
						list.invalidateViews();
						list.setSelection(0);
					}
				});
			break;
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap bmap, Object data) {
		Play p = (Play)data;
		// The row for a play is found by a view tag equal to the play's description; rows scrolled
		// off screen are not found and the bitmap is dropped.
		View v = list.findViewWithTag(p.description);

		if (v != null && bmap != null) {
			// Home plays use the home layout's thumbnail view id; neutral and away plays use the
			// other one.
			format.formatImageView(v, p.type == PlayType.HOME
				? R.id.pbp_home_list_item_headshot_thumb
				: R.id.pbp_list_item_headshot_thumb, bmap, true);
		} else {
			DLog.v("Found null in onImageRetrieved: view:"+(v == null)+" play: "+(p == null));
		}
	}
	
	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_pbp;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_PLAYS;
	}

	public enum Quarter {

		Q1, Q2, Q3, Q4, OT;

		/**
		 * Turns the feed's default tab string into a Quarter: "1" to "4" and "OT" map directly,
		 * and any other value falls back to Q1, so "5" opens Q1 here even though rowsForAll files
		 * period 5 plays under OT.
		 */
		public static Quarter fromString(String period) {
			if (period.equals("1")) {
				return Q1;
			} else if (period.equals("2")) {
				return Q2;
			} else if (period.equals("3")) {
				return Q3;
			} else if (period.equals("4")) {
				return Q4;
			} else if (period.equals("OT")) {
				return OT;
			} else {
				return Q1;
			}
		}

	}

	/**
	 * Which of the two row maps selectList shows.
	 */
	private enum ListSelection{
		ALL,
		SCORES
	}

	@Override
	public boolean shouldAutoupdate() {
		return true;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

}
