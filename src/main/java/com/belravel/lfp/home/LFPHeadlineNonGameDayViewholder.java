/*
 * Fills a non-gameday headline cell from a BoxScoreData record. The constructor stores the root
 * view and has ButterKnife assign every @BindView field from it. bind then copies competition,
 * team, date, TV, state and score text into those views and loads team logos with Picasso. A
 * switch on the box state finally decides which views show: scores and a live clock for a current
 * game, logos, date and time for a preview, and scores with the date for a final result.
 */
package com.belravel.lfp.home;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.Locale;

public class LFPHeadlineNonGameDayViewholder {
    View rootView;

    @BindView(R.id.lfp_nongame_cell_home_team_name)
    TextView homeTeamName;
    @BindView(R.id.lfp_nongame_cell_away_team_name)
    TextView awayTeamName;
    @BindView(R.id.lfp_nongame_cell_home_team_logo)
    ImageView homeTeamIcon;
    @BindView(R.id.lfp_nongame_cell_away_team_logo)
    ImageView awayTeamIcon;
    @BindView(R.id.lfp_nongame_cell_competition)
    TextView compName;
    @BindView(R.id.lfp_nongame_cell_round)
    TextView compRound;
    @BindView(R.id.lfp_nongame_cell_date)
    TextView gameDate;
    @BindView(R.id.lfp_nongame_cell_time)
    TextView gameTime;
    @BindView(R.id.lfp_nongame_cell_tv)
    TextView gameTv;
    @BindView(R.id.lfp_nongame_cell_home_team_score)
    TextView homeTeamScore;
    @BindView(R.id.lfp_nongame_cell_away_team_score)
    TextView awayTeamScore;
    @BindView(R.id.lfp_nongame_cell_gamestate)
    TextView gameState;

    public LFPHeadlineNonGameDayViewholder(View rootView) {
        this.rootView = rootView;
        // Fills the annotated fields through the generated binding class. Every field stays null
        // until this runs, so bind must not be called before construction finishes.
        ButterKnife.bind(this, this.rootView);
    }

    public void bind(BoxScoreData model) {
        this.compName.setText(model.competitionName);
        this.compRound.setText(model.roundName);
        // An empty logo id skips the request, so the icon keeps whatever image it last held. A
        // null id would throw on length().
        if (model.homeTeam.logoId.length() > 0)
            Picasso.with(rootView.getContext()).load(LogoFactory.logoUrl(model.homeTeam.logoId, LogoFactory.BackgroundType.DARK)).into(this.homeTeamIcon);
        if (model.awayTeam.logoId.length() > 0)
            Picasso.with(rootView.getContext()).load(LogoFactory.logoUrl(model.awayTeam.logoId, LogoFactory.BackgroundType.DARK)).into(this.awayTeamIcon);
        this.homeTeamName.setText(model.homeTeam.name);
        this.awayTeamName.setText(model.awayTeam.name);
        this.gameDate.setText(model.date_formatted);
        this.gameTime.setText(model.time_formatted);
        this.gameTv.setText(model.tv);
        this.gameState.setText(model.game_state);
        this.homeTeamScore.setText(model.homeTeam.score);
        this.awayTeamScore.setText(model.awayTeam.score);
        // Only these three states change visibility. Any other value leaves the views as the
        // previous bind set them.
        switch (model.box_state){
            case CURRENT:
                this.homeTeamScore.setVisibility(View.VISIBLE);
                this.awayTeamScore.setVisibility(View.VISIBLE);
                this.gameTv.setVisibility(View.VISIBLE);
                this.gameState.setVisibility(View.VISIBLE);
                this.gameDate.setVisibility(View.GONE);
                this.gameTime.setVisibility(View.GONE);
                this.homeTeamIcon.setVisibility(View.GONE);
                this.awayTeamIcon.setVisibility(View.GONE);
                // For a live game the plain texts set above are replaced. The TV line shows the
                // uppercased game state in the team colour, and the state line shows the
                // uppercased clock, so "2nd half" appears as "2ND HALF".
                this.gameTv.setText(model.game_state.toUpperCase(Locale.getDefault()));
                this.gameTv.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.team_primary));
                this.gameTv.setTypeface(this.gameTv.getTypeface(), Typeface.BOLD);
                this.gameState.setText(model.clock.toUpperCase(Locale.getDefault()));
                this.gameState.setTypeface(this.gameState.getTypeface(), Typeface.BOLD);
                this.gameState.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.team_primary));
                break;
            // A preview hides both scores and the state line and shows the logos, date, time and
            // TV channel instead.
            case PREVIEW:
                this.homeTeamScore.setVisibility(View.GONE);
                this.awayTeamScore.setVisibility(View.GONE);
                this.homeTeamIcon.setVisibility(View.VISIBLE);
                this.awayTeamIcon.setVisibility(View.VISIBLE);
                this.gameTime.setVisibility(View.VISIBLE);
                this.gameTv.setVisibility(View.VISIBLE);
                this.gameDate.setVisibility(View.VISIBLE);
                this.gameState.setVisibility(View.GONE);
                break;
            // A final result keeps the scores, date and state but hides the time, TV and logos.
            case FINAL:
                this.homeTeamScore.setVisibility(View.VISIBLE);
                this.awayTeamScore.setVisibility(View.VISIBLE);
                this.gameDate.setVisibility(View.VISIBLE);
                this.gameState.setVisibility(View.VISIBLE);
                this.gameTime.setVisibility(View.GONE);
                this.gameTv.setVisibility(View.GONE);
                this.homeTeamIcon.setVisibility(View.GONE);
                this.awayTeamIcon.setVisibility(View.GONE);
                break;
        }
    }
}
