/*
 * Loads a game's shot data and shows one team's shots for one period at a time. onDataAvailable
 * parses the reply into data and names the two team buttons. The click methods change the home
 * flag or the period and then call show, which redraws the court, the table and the button states
 * from data for that pair. The chosen team and period live in fields that a new load does not
 * reset, and show does nothing until the first load.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerTable;

import java.util.List;

import rx.Observable;

/**
 * A game's shot chart in a match centre tab: one team's shots in one period (the home team's in
 * the 1st at first), made and missed, on the court and summed up in the table.
 */
public class ShotTrackerFragment extends RxLoadingFragment<Node>
{
	public static final String ARG_GAME_ID = "shot tracker fragment game id";

	@BindView(R.id.st_button_team_away) FontButton buttonAway;
	@BindView(R.id.st_button_team_home) FontButton buttonHome;
	@BindView(R.id.st_button_1st) FontButton button1st;
	@BindView(R.id.st_button_2nd) FontButton button2nd;
	@BindView(R.id.st_button_3rd) FontButton button3rd;
	@BindView(R.id.st_button_4th) FontButton button4th;
	@BindView(R.id.st_button_ot) FontButton buttonOT;
	@BindView(R.id.st_shot_court_image) ImageView shotCourtImage;
	@BindView(R.id.st_shot_court) AbsoluteIconView shotCourt;
	@BindView(R.id.st_stat_table) ShotTrackerTable table;
	@BindView(R.id.flow_preview_text) TextView flowPreviewText;

	private Unbinder unbinder;
	private ShotTrackerData data;
	/**
	 * The chosen side and period: the home team and period "1" until the user picks otherwise.
	 */
	private boolean home = true;
	private String period = "1";

	public static ShotTrackerFragment newInstance(String gameId)
	{
		Bundle arguments = new Bundle();
		arguments.putString(ARG_GAME_ID, gameId);
		ShotTrackerFragment fragment = new ShotTrackerFragment();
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
		return R.layout.shot_tracker_fragment;
	}

	@Override
	protected Observable<String> getLoadingPathObservable()
	{
		// Path and id are given separately: the shots path comes from resources, the game id from
		// the arguments newInstance wrote.
		return Observable.just(getString(R.string.LOADING_PATH_GAMESTATS_SHOTS));
	}

	@Override
	protected Observable<String> getLoadingIdObservable()
	{
		return Observable.just(getArguments().getString(ARG_GAME_ID));
	}

	@Override
	public boolean shouldAutoUpdate()
	{
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the @BindView fields to the view the base class inflated; onDestroyView unbinds
		// them, so they are usable only between these two calls.
		unbinder = ButterKnife.bind(this, view);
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
		// Each load replaces data but keeps home and period, so a refresh redraws the same team
		// and period.
		data = new ShotTrackerData(node);
		buttonAway.setText(data.awayTeam.name);
		buttonHome.setText(data.homeTeam.name);
		show();
	}

	/** Shows the chosen team's shots in the chosen period, and the buttons' states. */
	private void show()
	{
		// Returns for calls made before the first load, when there is nothing to draw.
		if (data == null)
			return;
		buttonHome.setSelected(home);
		buttonAway.setSelected(!home);
		// buttons and periods are parallel arrays: button i is selected exactly when period equals
		// periods[i], and period only ever holds one of these codes, so exactly one period button
		// is lit.
		FontButton[] buttons = { button1st, button2nd, button3rd, button4th, buttonOT };
		String[] periods = { "1", "2", "3", "4", "OT" };
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setSelected(periods[i].equals(period));
		List<ShotTrackerData.Shot> shots = data.shots(home, period);
		// Old icons are removed first, so switching team or period does not stack shots on the
		// court.
		shotCourt.removeAllViews();
		// Each shot becomes a made or missed icon at its x, y, with the player and the outcome as
		// its content description.
		for (ShotTrackerData.Shot shot : shots)
			shotCourt.addIcon(shot.made ? R.drawable.shot_made : R.drawable.shot_missed, shot.x, shot.y)
					.setContentDescription(shot.player + ", " + getString(shot.made ? R.string.shot_tracker_made : R.string.shot_tracker_missed));
		table.setShots(shots);
		// The preview text shows only when the chosen team has no shots in the chosen period.
		flowPreviewText.setVisibility(shots.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void onClickAwayTeam()
	{
		home = false;
		show();
	}

	void onClickHomeTeam()
	{
		home = true;
		show();
	}

	void toggleButtonClicked(View button)
	{
		switch (button.getId())
		{
			case R.id.st_button_1st: period = "1"; break;
			case R.id.st_button_2nd: period = "2"; break;
			case R.id.st_button_3rd: period = "3"; break;
			case R.id.st_button_4th: period = "4"; break;
			// Any other button id, including the OT button, selects overtime.
			default: period = "OT";
		}
		show();
	}
}
