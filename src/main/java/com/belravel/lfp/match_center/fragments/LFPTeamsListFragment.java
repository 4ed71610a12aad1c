/*
 * Shows the two squads in side-by-side lists. onCreateView builds one adapter per side, and both
 * share a map of match details taken from the host GameStatsTabActivity. It must therefore be
 * hosted by that activity, with boxScoreData already set. The base loading fragment fetches the
 * URL given by getLoadingUrlObservable. onDataAvailable splits the returned Node into its HomeTeam
 * and AwayTeam children, sets each side's header name and replaces each adapter's data.
 */
package com.belravel.lfp.match_center.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.data.LFPTeamData;
import com.belravel.lfp.match_center.adapters.LFPTeamsListDataAdapter;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.HashMap;

import rx.Observable;

/**
 * The match centre's squads tab: both teams' squads side by side, from the squads document (a
 * Squads element whose HomeTeam and AwayTeam hold their Section elements) at the URL under
 * URL_SQUADS. A player opens their profile.
 */
public class LFPTeamsListFragment extends RxLoadingFragment<Node> {

    public static final String URL_SQUADS = "squads";
    private static final String ARG_URLS = "teams list urls";

    TextView homeName, awayName;
    LFPTeamsListDataAdapter homeAdapter, awayAdapter;

    /**
     * Only the URL_SQUADS entry of the urls map is read later. The map goes into the arguments as
     * a Serializable, so it is kept when the fragment is recreated from its arguments.
     */
    public static Fragment newInstance(String title, HashMap<String, String> urls) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_URLS, urls);
        Fragment fragment = new LFPTeamsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Under any other host activity the cast below throws a ClassCastException. If
        // boxScoreData or either of its teams is null, the reads below throw a
        // NullPointerException.
        View view = inflater.inflate(R.layout.lfp_teams_list_fragment, container, false);
        // The match's data the adapters report with a player's tap, under the keys they read
        BoxScoreData game = ((GameStatsTabActivity) getActivity()).boxScoreData;
        HashMap<String, String> boxScoreRequiredData = new HashMap<>();
        boxScoreRequiredData.put("COMPETITION_NAME", game.competitionName);
        boxScoreRequiredData.put("ROUND_NAME", game.roundName);
        boxScoreRequiredData.put("HOME_TEAM_TRI_CODE", game.homeTeam.triCode);
        boxScoreRequiredData.put("AWAY_TEAM_TRI_CODE", game.awayTeam.triCode);
        boxScoreRequiredData.put("HOME_TEAM_NAME", game.homeTeam.name);
        boxScoreRequiredData.put("AWAY_TEAM_NAME", game.awayTeam.name);
        homeName = view.findViewById(R.id.lfp_teams_list_home_name);
        awayName = view.findViewById(R.id.lfp_teams_list_away_name);
        // Both sides get the same details map and differ only in the last flag: false for home,
        // true for away.
        homeAdapter = new LFPTeamsListDataAdapter(null, getContext(), boxScoreRequiredData, false);
        awayAdapter = new LFPTeamsListDataAdapter(null, getContext(), boxScoreRequiredData, true);
        setUpList(view.findViewById(R.id.lfp_teams_list_home), homeAdapter);
        setUpList(view.findViewById(R.id.lfp_teams_list_away), awayAdapter);
        return view;
    }

    private void setUpList(RecyclerView list, LFPTeamsListDataAdapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    protected void onDataAvailable(Node data) {
        // The reply's root must hold HomeTeam and AwayTeam children, and each side's header and
        // list are filled from its own child.
        LFPTeamData home = new LFPTeamData(data.getChildWithName("HomeTeam"));
        LFPTeamData away = new LFPTeamData(data.getChildWithName("AwayTeam"));
        homeName.setText(home.name);
        awayName.setText(away.name);
        homeAdapter.updateData(home);
        homeAdapter.notifyDataSetChanged();
        awayAdapter.updateData(away);
        awayAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<Node> getClazz() {
        return Node.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Observable<String> getLoadingUrlObservable() {
        // getSerializable returns a plain Serializable, hence the unchecked cast back to the map
        // put in by newInstance. A map without a URL_SQUADS entry yields a null URL.
        return Observable.just(((HashMap<String, String>) getArguments().getSerializable(ARG_URLS)).get(URL_SQUADS));
    }
}
