/*
 * Fills the overview layout from the game its hosting activity has already parsed, with no loading
 * of its own. onCreateView reads boxScoreData from the GameStatsTabActivity, writes each text
 * through setText, and starts both logo loads with a default placeholder.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;

/**
 * The match centre's overview tab: its host's game, with the teams, the score (the kick-off time
 * before the game), its state, date and venue.
 */
public class OverViewTabFragment extends YinzSupportFragment {

    /** The title and flag the factory gives are not needed: the overview shows its host's game. */
    public static Fragment newInstance(String title, boolean unused) {
        return new OverViewTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_overview_fragment, container, false);
        // The host must be a GameStatsTabActivity whose boxScoreData is already set by its
        // loadWithNode.
        BoxScoreData game = ((GameStatsTabActivity) getActivity()).boxScoreData;
        setText(view, R.id.game_overview_competition, game.competitionName + " · " + game.roundName);
        setText(view, R.id.game_overview_home_name, game.homeTeam.name);
        setText(view, R.id.game_overview_away_name, game.awayTeam.name);
        // Before the game the score slot shows the Time text; once the game is CURRENT or FINAL it
        // shows the scores, such as "2 - 1".
        setText(view, R.id.game_overview_score, game.box_state == BoxScoreData.BoxState.PREVIEW ? game.time_formatted
                : game.homeTeam.score + " - " + game.awayTeam.score);
        // trim drops the joining space when either part is empty: an empty state with a clock of
        // 45' gives "45'", and a state with an empty clock gives the state alone.
        setText(view, R.id.game_overview_state, (game.game_state + " " + game.clock).trim());
        setText(view, R.id.game_overview_date, game.date_formatted);
        setText(view, R.id.game_overview_venue, game.venue);
        // Picasso shows the default team logo until the LIGHT-background logo for the team's
        // LogoId has loaded.
        Picasso.with(getContext()).load(LogoFactory.logoUrl(game.homeTeam.logoId, LogoFactory.BackgroundType.LIGHT))
                .placeholder(R.drawable.icon_teamlogo_default).into((ImageView) view.findViewById(R.id.game_overview_home_logo));
        Picasso.with(getContext()).load(LogoFactory.logoUrl(game.awayTeam.logoId, LogoFactory.BackgroundType.LIGHT))
                .placeholder(R.drawable.icon_teamlogo_default).into((ImageView) view.findViewById(R.id.game_overview_away_logo));
        return view;
    }

    private static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
