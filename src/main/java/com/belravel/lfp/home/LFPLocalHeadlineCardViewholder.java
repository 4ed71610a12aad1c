/*
 * Renders the large gameday headline card for one match from a BoxScoreData record. The
 * constructor keeps the root view's context for font lookups and lets ButterKnife fill the view
 * fields. bind draws a tinted overlay, loads the background, competition and team images with
 * Picasso, and copies match text into the labels. It then switches between a preview layout and a
 * live-or-final layout, adds one row per scoring play to the home or away scorer column for live
 * and final games, and adds one tappable row per headline button. Taps resolve links through
 * YCUrlResolver, and ticket rows also post a tracking event first.
 */
package com.belravel.lfp.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

public class LFPLocalHeadlineCardViewholder {
    View rootView;
    @BindView(R.id.lfp_gameday_headline_home_team_icon)
    ImageView homeTeamIcon;
    @BindView(R.id.lfp_gameday_headline_home_team_name)
    TextView homeTeamName;
    @BindView(R.id.lfp_gameday_headline_home_team_score)
    TextView homeTeamScore;
    @BindView(R.id.lfp_gameday_headline_away_team_name)
    TextView awayTeamName;
    @BindView(R.id.lfp_gameday_headline_away_team_score)
    TextView awayTeamScore;
    @BindView(R.id.lfp_gameday_headline_away_team_icon)
    ImageView awayTeamIcon;
    @BindView(R.id.game_overview_background_image)
    ImageView bgImage;
    @BindView(R.id.lfp_gameday_headline_comp_logo)
    ImageView compLogo;
    @BindView(R.id.lfp_gameday_headline_comp_round)
    TextView compRound;
    @BindView(R.id.lfp_gameday_headline_tv)
    TextView tv;
    @BindView(R.id.lfp_gameday_headline_pre_date)
    TextView preDate;
    @BindView(R.id.lfp_gameday_headline_pre_time)
    TextView preTime;
    @BindView(R.id.lfp_gameday_headline_pre_venue)
    TextView preVenue;
    @BindView(R.id.lfp_gameday_headline_live_post_date)
    TextView livePostDate;
    @BindView(R.id.lfp_gameday_headline_live_post_venue)
    TextView livePostVenue;
    @BindView(R.id.lfp_gameday_headline_goalscorers_container)
    LinearLayout goalScorerContainer;
    @BindView(R.id.lfp_gameday_headline_home_team_goalscorers_container)
    LinearLayout homeTeamGoalScorerContainer;
    @BindView(R.id.lfp_gameday_headline_away_team_goalscorers_container)
    LinearLayout awayTeamGoalScorerContainer;
    @BindView(R.id.lfp_gameday_headline_comp_details)
    LinearLayout compDetailsContainer;
    @BindView(R.id.lfp_gameday_headline_live_post_details_container)
    LinearLayout livepostDetailsContainer;
    @BindView(R.id.lfp_gameday_headline_attendance)
    TextView attendance;
    @BindView(R.id.lfp_gameday_headline_game_state)
    TextView gameState;
    @BindView(R.id.lfp_gameday_headline_fancy_buttons_container)
    LinearLayout preButtonsContainer;
    @BindView(R.id.lfp_gameday_headline_gradient_separator)
    View gradientLine;
    @BindView(R.id.root_overlap_game_overview_container)
    LinearLayout overlapContainer;
    @BindView(R.id.lfp_gameday_headline_button)
    TextView buttonClickTHru;

    /**
     * Captured once from the root view in the constructor and used only by the two font helpers.
     */
    private Context context;

    public LFPLocalHeadlineCardViewholder(View rootView) {
        this.rootView = rootView;
        context = this.rootView.getContext();
        // The context is read before binding because it needs only the root view. Every @BindView
        // field is null until this line completes.
        ButterKnife.bind(this, this.rootView);

    }

    /**
     * gameOverViewCardImageUrl must not be null because its length is read. An empty string skips
     * the background load.
     */
    public void bind(BoxScoreData model, String gameOverViewCardImageUrl) {
        // Team primary colour with a 0x99 alpha prefix
        String color = "#" + "99" + String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(rootView.getContext(), R.color.team_primary))).substring(1);
        overlapContainer.setBackgroundColor(Color.parseColor(color));
        if (gameOverViewCardImageUrl.length() > 0)
            Picasso.with(rootView.getContext()).load(gameOverViewCardImageUrl).into(bgImage);
        if (model.competitionDarkUrl.length() > 0)
            Picasso.with(rootView.getContext()).load(model.competitionDarkUrl).into(compLogo);
        compRound.setText(model.roundName);
        setUpAllNormalFonts(compRound);
        // Unlike the images above, team logos are requested without first checking the id for
        // emptiness.
        Picasso.with(rootView.getContext()).load(LogoFactory.logoUrl(model.homeTeam.logoId, LogoFactory.BackgroundType.DARK)).into(homeTeamIcon);
        Picasso.with(rootView.getContext()).load(LogoFactory.logoUrl(model.awayTeam.logoId, LogoFactory.BackgroundType.DARK)).into(awayTeamIcon);
        homeTeamName.setText(model.homeTeam.name);
        awayTeamName.setText(model.awayTeam.name);
        setUpAllBoldFonts(homeTeamName);
        setUpAllBoldFonts(awayTeamName);
        homeTeamScore.setText(model.homeTeam.score);
        awayTeamScore.setText(model.awayTeam.score);
        tv.setText(model.tv);
        gameState.setText(model.game_state);
        preDate.setText(model.date_formatted_game_overview_card);
        preTime.setText(model.time_formatted);
        // Both venue labels receive the same text; which pair is visible depends on the box state
        // branch below.
        preVenue.setText(model.venue);
        livePostDate.setText(model.date_formatted_game_overview_card_no_dow);
        livePostVenue.setText(model.venue);

        // This applies when button XML support is on and at least one headline button exists. The
        // first button's title labels the click-through text, and tapping either that text or
        // anywhere on the card resolves the first button's link.
        if (model.hasXmlButtonSupport && model.headlineButtons != null && model.headlineButtons.size() > 0) {
            final BoxScoreData.HeadlineButton button = model.headlineButtons.get(0);
            buttonClickTHru.setText(button.title);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YCUrlResolver.get().resolveUrl(button.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                }
            };
            buttonClickTHru.setOnClickListener(clickListener);
            rootView.setOnClickListener(clickListener);
        }

        // Any state other than PREVIEW, live or final alike, takes the else branch. It shows the
        // scores, state, details and click-through text and hides the preview date, time, venue,
        // TV and button strip.
        if (model.box_state == BoxScoreData.BoxState.PREVIEW) {
            this.homeTeamScore.setVisibility(View.GONE);
            this.awayTeamScore.setVisibility(View.GONE);
            this.preDate.setVisibility(View.VISIBLE);
            this.preTime.setVisibility(View.VISIBLE);
            this.preVenue.setVisibility(View.VISIBLE);
            this.preButtonsContainer.setVisibility(View.VISIBLE);
            this.tv.setVisibility(View.VISIBLE);
            this.gameState.setVisibility(View.GONE);
            this.livepostDetailsContainer.setVisibility(View.GONE);
            this.gradientLine.setVisibility(View.GONE);
            this.buttonClickTHru.setVisibility(View.GONE);
        } else {
            this.homeTeamScore.setVisibility(View.VISIBLE);
            this.awayTeamScore.setVisibility(View.VISIBLE);
            this.preDate.setVisibility(View.GONE);
            this.preTime.setVisibility(View.GONE);
            this.preVenue.setVisibility(View.GONE);
            this.tv.setVisibility(View.GONE);
            this.gameState.setVisibility(View.VISIBLE);
            this.preButtonsContainer.setVisibility(View.GONE);
            gameState.setVisibility(View.VISIBLE);
            this.buttonClickTHru.setVisibility(View.VISIBLE);
            this.livepostDetailsContainer.setVisibility(View.VISIBLE);
            this.gradientLine.setVisibility(View.VISIBLE);
        }

        // Scorer rows are built only for live and final games. Each scoring play across all
        // periods becomes one row, placed in the home column when isHome is set and in the away
        // column otherwise.
        if (model.box_state == BoxScoreData.BoxState.CURRENT || model.box_state == BoxScoreData.BoxState.FINAL) {
            LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (BoxScoreScoringPeriod period : model.scoringPeriods) {
                for (BoxScoreScoringPlay scoringPlay : period) {
                    if (scoringPlay.isHome) {
                        // Inflating with the column as parent but attachToRoot false gives the row
                        // that column's layout params, and addView below attaches it. Rows come
                        // out in period order, then play order.
                        LinearLayout scoringPlayerView = (LinearLayout) inflater.inflate(R.layout.lfp_headline_goal_scoring_player, homeTeamGoalScorerContainer, false);
                        TextView descriptionText = scoringPlayerView.findViewById(R.id.lfp_scoring_player_description);
                        descriptionText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.primary_text));
                        // The row text is the description, one space, then the time, for example
                        // "Header 12'".
                        descriptionText.setText(scoringPlay.description + " " + scoringPlay.time);
                        homeTeamGoalScorerContainer.addView(scoringPlayerView);
                    } else {
                        LinearLayout scoringPlayerView = (LinearLayout) inflater.inflate(R.layout.lfp_headline_goal_scoring_player, awayTeamGoalScorerContainer, false);
                        TextView descriptionText = scoringPlayerView.findViewById(R.id.lfp_scoring_player_description);
                        descriptionText.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.primary_text));
                        descriptionText.setText(scoringPlay.description + " " + scoringPlay.time);
                        awayTeamGoalScorerContainer.addView(scoringPlayerView);
                    }
                }
            }
        }

        // Each headline button gets its own row in the preview button strip, in list order. That
        // strip is visible only in the preview layout.
        if (model.hasXmlButtonSupport && model.headlineButtons != null && model.headlineButtons.size() > 0) {
            for (int buttonIndex = 0; buttonIndex < model.headlineButtons.size(); buttonIndex++) {
                final BoxScoreData.HeadlineButton button = model.headlineButtons.get(buttonIndex);
                LinearLayout parentView = (LinearLayout) ((LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lfp_instadium_headline_button_view, preButtonsContainer, false);
                TextView titleText = parentView.findViewById(R.id.lfp_instadium_headline_button_text);
                ImageView icon = parentView.findViewById(R.id.lfp_instadium_headline_button_icon);
                View divider = parentView.findViewById(R.id.lfp_instadium_headline_button_divider);

                titleText.setText(button.title);
                // An empty image URL leaves the icon unloaded.
                if (button.ImageURL.length() > 0)
                    Picasso.with(rootView.getContext()).load(button.ImageURL).into(icon);

                // Only the last row hides its divider, so with three buttons the rows at indices 0
                // and 1 show one and index 2 does not.
                if (buttonIndex == model.headlineButtons.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else
                    divider.setVisibility(View.VISIBLE);

                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing unless the link is a YC link. A link type of "TICKETS",
                        // in any letter case, first posts a BuyTickets interaction event labelled
                        // with the home and away tri-codes joined by a hyphen, and then navigates.
                        if (button.ycUrl.isYCLink()) {
                            if (button.linkType.equalsIgnoreCase("TICKETS"))
                                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterInteractionEvent("BuyTickets", "Home_News", model.competitionName, model.roundName, null, model.homeTeam.triCode + "-" + model.awayTeam.triCode));
                            YCUrlResolver.get().resolveUrl(button.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                        }
                    }
                });

                preButtonsContainer.addView(parentView);
            }

        }

    }

    /**
     * Applies the match_center_font_regular family at normal weight. This helper and the bold one
     * differ only in the style passed to FontService.
     */
    private void setUpAllNormalFonts(View view) {
        FontService.applyTypeface(context, context.getString(R.string.match_center_font_regular), view, Typeface.NORMAL);
    }

    /**
     * Applies the same regular font family with Typeface.BOLD, which bind uses for both team
     * names.
     */
    private void setUpAllBoldFonts(View view) {
        FontService.applyTypeface(context, context.getString(R.string.match_center_font_regular), view, Typeface.BOLD);
    }


}
