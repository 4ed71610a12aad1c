/*
 * Renders a football match's lineup screen from a parsed XML Node. The loading base class fetches
 * the Node using the path and game-id observables below, then calls onDataAvailable, which wraps
 * it in LFPFormationData, caches the formations, substitute lists and teams in fields, and draws
 * the pitch formations, substitute lists and coach cards in that order. Tapping a player opens a
 * dialog with the player's stats and a link to LFPPlayerActivity. Opening and closing that dialog
 * posts App Center and Firebase events, chosen by the match state of the BoxScoreData passed in
 * the arguments. Drawing needs the view fields bound in onCreateView, mContext set in onAttach and
 * the data fields set in onDataAvailable.
 */
package com.belravel.lfp.match_center.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.appcenter.AppCenterTrackingManager;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.belravel.lfp.data.LFPFormationData;
import com.belravel.lfp.data.LFPFormationRow;
import com.belravel.lfp.data.LFPPlayerData;
import com.belravel.lfp.data.LFPStatData;
import com.belravel.lfp.data.LFPTeamData;
import com.belravel.lfp.data.LFPTeamFormation;
import com.belravel.lfp.data.LFPTeamSubstitutesList;
import com.belravel.lfp.firebase.FirebaseTrackingManager;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;
import com.belravel.lfp.match_center.activities.LFPPlayerActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The Node type argument is matched by getClazz returning Node.class. The base class supplies the
 * loading and refresh cycle, which is driven by the observables and flags overridden at the bottom
 * of this class.
 */
public class LFPLineUpFragment extends RxLoadingFragment<Node> {

    /**
     * Argument key for the game id: newInstance writes it and getLoadingIdObservable reads it
     * back.
     */
    private static final String ARG_ID = "ARG_GAME_ID";
    /**
     * Formation and substitute containers. The setUp methods empty these before refilling them, so
     * a second data delivery replaces the rows instead of appending to them.
     */
    LinearLayout vertical_home_layout, vertical_away_layout, homeSubsContainer, awaySubsContainer;
    /**
     * Set in onAttach and used for inflation, Picasso, colors and starting activities, so every
     * drawing and click path needs the fragment to have been attached first.
     */
    Context mContext;
    /**
     * Latest parsed payload. The player dialog reads playerClickThru and playerStatsTitle from
     * this field when it is opened, not when its listener is set, so it shows the texts from the
     * most recent load.
     */
    LFPFormationData data;
    /**
     * Copies of fields from data, refreshed on every onDataAvailable. The drawing helpers read
     * these instead of the parameter they are given.
     */
    LFPTeamFormation homeFormation, awayFormation;
    LFPTeamSubstitutesList awaySubs, homeSubs;
    public final String LINEUP_TAG = "LFPLineUp";
    TextView subsHeaderText, homeTeamName, awayTeamName, coachSectionHeader, homeTeamFormationName, awayTeamFormationName, homeFormationBar, awayFormationBar;
    TextView homeLineupUnavailable, awayLineupUnavailable;
    /**
     * Team objects passed to the player dialog, which uses their id for colors and their name for
     * tracking.
     */
    LFPTeamData homeTeam, awayTeam;
    ImageView homeTeamIcon, awayTeamIcon;
    LinearLayout homeTeamCoachLayout, awayTeamCoachLayout, coachesContainer, homeBanner, awayBanner;

    /**
     * Argument key for the box score, read back in onCreate.
     */
    private static final String BOX_SCORE_DATA = "BOX_SCORE_DATA";
    /**
     * Keeps its initial value until getLoadingIdObservable runs. getAnalyticsMinorString and the
     * player-card analytics call report whatever value it holds at that moment.
     */
    String gameLoadingId = "";
    /**
     * May be null. Every tracking path and the title-bar reset check it before use.
     */
    BoxScoreData boxScoreData;

    /**
     * Bundles the game id and box score, so both come back through getArguments when the system
     * recreates the fragment. BoxScoreData must be Serializable for putSerializable to accept it.
     */
    public static Fragment newInstance(String gameId, BoxScoreData boxScoreData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ID, gameId);
        args.putSerializable(BOX_SCORE_DATA, boxScoreData);
        Fragment fragment = new LFPLineUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls getArguments() without a null check, so the fragment must be built through
        // newInstance (or given equivalent arguments).
        boxScoreData = (BoxScoreData) getArguments().get(BOX_SCORE_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lfp_lineup, container, false);
        // Binds each field once per view creation. findViewById returns null for an id that is
        // missing from fragment_lfp_lineup, and the drawing methods call these fields without null
        // checks.
        vertical_home_layout = view.findViewById(R.id.vertical_home_lineup);
        vertical_away_layout = view.findViewById(R.id.vertical_away_lineup);
        homeSubsContainer = view.findViewById(R.id.lfp_team_home_subs_container);
        awaySubsContainer = view.findViewById(R.id.lfp_team_away_subs_container);
        subsHeaderText = view.findViewById(R.id.lfp_subs_header);
        homeTeamIcon = view.findViewById(R.id.lfp_home_team_icon);
        awayTeamIcon = view.findViewById(R.id.lfp_away_team_icon);
        homeTeamCoachLayout = view.findViewById(R.id.lfp_team_coach_home);
        awayTeamCoachLayout = view.findViewById(R.id.lfp_team_coach_away);
        coachSectionHeader = view.findViewById(R.id.lfp_lineup_coach_section_header);
        coachesContainer = view.findViewById(R.id.lfp_team_coaches_container);
        homeBanner = view.findViewById(R.id.lfp_lineup_home_team_banner);
        awayBanner = view.findViewById(R.id.lfp_lineup_away_team_banner);
        homeTeamFormationName = view.findViewById(R.id.lfp_home_lineup_formation_name);
        awayTeamFormationName = view.findViewById(R.id.lfp_away_lineup_formation_name);
        homeTeamName = view.findViewById(R.id.lfp_home_team_name);
        awayTeamName = view.findViewById(R.id.lfp_away_team_name);
        homeFormationBar = view.findViewById(R.id.lfp_home_lineup_bar);
        awayFormationBar = view.findViewById(R.id.lfp_away_lineup_bar);
        homeLineupUnavailable = view.findViewById(R.id.home_lineup_unavailable);
        awayLineupUnavailable = view.findViewById(R.id.away_lineup_unavailable);
        return view;
    }

    @Override
    protected void onDataAvailable(Node model) {
        // Builds a fresh LFPFormationData from each delivered Node. Because shouldAutoUpdate
        // returns true, the fields below are overwritten on each refresh.
        data = new LFPFormationData(model);
        homeFormation = data.homeFormation;
        awayFormation = data.awayFormation;
        awaySubs = data.awaySubstitutesList;
        homeSubs = data.homeSubstitutesList;
        homeTeam = data.homeTeam;
        awayTeam = data.awayTeam;
        // drawVerticalFormation must run after the assignments above, because it reads this.data
        // and the formation fields. The substitute and coach steps likewise depend on homeSubs,
        // awaySubs and the team fields.
        drawVerticalFormation(data);
        drawSubstitutesList(data);
        addCoaches(data);
        //Reset the GameStatsTab header to normal
        if(getActivity() != null) {
            if(getActivity() instanceof GameStatsTabActivity) {
                if(boxScoreData != null) {
                    ((GameStatsTabActivity) getActivity()).refreshTitleBar(boxScoreData);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because the drawing and click code use this context, not getContext().
        mContext = context;
    }

    /**
     * Replaces the header only when the payload text is non-empty, so an empty title keeps the
     * layout's own text. Each logo loads only if that team is present. A null or empty substitute
     * list leaves the matching container untouched, so any rows drawn by an earlier load stay on
     * screen.
     */
    private void drawSubstitutesList(LFPFormationData data) {
        if (data.subs_header.length() > 0) {
            subsHeaderText.setText(data.subs_header);
        }
        if (data.awayTeam != null) {
            Picasso.with(mContext).load(LogoFactory.logoUrl(data.awayTeam.logoId, LogoFactory.BackgroundType.LIGHT))
                    .placeholder(R.drawable.icon_teamlogo_default).into(awayTeamIcon);
        }
        if (data.homeTeam != null) {
            Picasso.with(mContext).load(LogoFactory.logoUrl(data.homeTeam.logoId, LogoFactory.BackgroundType.LIGHT))
                    .placeholder(R.drawable.icon_teamlogo_default).into(homeTeamIcon);
        }
        if (homeSubs != null) {
            if (homeSubs.size() > 0) {
                setUpHomeSubs(homeSubs);
            }
        }
        if (awaySubs != null) {
            if (awaySubs.size() > 0) {
                setUpAwaySubs(awaySubs);
            }
        }
    }

    /**
     * data is final so the click listeners can capture it. Each coach card is filled only when
     * that coach is present, and it becomes clickable only with a non-empty id. The click opens
     * LFPPlayerActivity using the same "extra player id" extra as the player dialog.
     */
    private void addCoaches(final LFPFormationData data) {
        if (data.coachTitle.length() > 0) {
            coachSectionHeader.setText(data.coachTitle);
        }
        if (data.homeCoach != null) {
            ImageView homeTeamCoachImage = homeTeamCoachLayout.findViewById(R.id.lfp_coach_icon);
            TextView homeTeamCoachName = homeTeamCoachLayout.findViewById(R.id.lfp_coach_name);
            setUpNormalFonts(homeTeamCoachName);
            homeTeamCoachName.setText(data.homeCoach.name);
            // Coach photos are loaded without the circle crop used on the pitch.
            setplayerHeadShot(data.homeCoach, homeTeamCoachImage, false);
            if (data.homeCoach.id.length() > 0) {
                homeTeamCoachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LFPPlayerActivity.class);
                        intent.putExtra("extra player id", data.homeCoach.id);
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        if (data.awayCoach != null) {
            ImageView awayTeamCoachImage = awayTeamCoachLayout.findViewById(R.id.lfp_coach_icon);
            TextView awayTeamCoachName = awayTeamCoachLayout.findViewById(R.id.lfp_coach_name);
            setUpNormalFonts(awayTeamCoachName);
            awayTeamCoachName.setText(data.awayCoach.name);
            setplayerHeadShot(data.awayCoach, awayTeamCoachImage, false);
            if (data.awayCoach.id.length() > 0) {
                awayTeamCoachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LFPPlayerActivity.class);
                        intent.putExtra("extra player id", data.awayCoach.id);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * The names and banners read this.data, which is the same object as the parameter when called
     * from onDataAvailable. A null formation and an empty formation take the same path: the
     * unavailable_text message is shown. Otherwise the message is hidden and the pitch rows are
     * drawn. When Config.isWolvesApp() is true, the banner colors set here from LogoFactory are
     * overwritten further down.
     */
    private void drawVerticalFormation(LFPFormationData data) {
        homeTeamName.setText(this.data.homeTeam.fullName);
        awayTeamName.setText(this.data.awayTeam.fullName);
        homeBanner.setBackgroundColor(LogoFactory.primaryColorIntForLogoId(this.data.homeTeam.id));
        awayBanner.setBackgroundColor(LogoFactory.primaryColorIntForLogoId(this.data.awayTeam.id));
        // The nested checks keep size() from being called on null.
        if (homeFormation != null) {
            if (homeFormation.size() > 0) {
                homeLineupUnavailable.setVisibility(View.GONE);
                setUpVerticalHomeFormationView(homeFormation);
            } else {
                homeLineupUnavailable.setVisibility(View.VISIBLE);
                homeLineupUnavailable.setText(data.unavailable_text);
            }
        } else {
            homeLineupUnavailable.setVisibility(View.VISIBLE);
            homeLineupUnavailable.setText(data.unavailable_text);
        }

        if (awayFormation != null) {
            if (awayFormation.size() > 0) {
                awayLineupUnavailable.setVisibility(View.GONE);
                setUpVerticalAwayFormationView(awayFormation);
            } else {
                awayLineupUnavailable.setVisibility(View.VISIBLE);
                awayLineupUnavailable.setText(data.unavailable_text);
            }
        } else {
            awayLineupUnavailable.setVisibility(View.VISIBLE);
            awayLineupUnavailable.setText(data.unavailable_text);
        }
        //Wolves Vertical Formation
        if(Config.isWolvesApp()){
            // isClientHome decides which side gets which palette. When it is true, the home banner
            // gets team_secondary with secondary_text and the away banner gets team_primary with
            // primary_text. When it is false, the assignment is mirrored.
            if(data.isClientHome){
                homeBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_secondary));
                homeTeamName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                homeTeamFormationName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                homeFormationBar.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));

                awayBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_primary));
                awayTeamName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                awayTeamFormationName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                awayFormationBar.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));


            } else {
                awayBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_secondary));
                awayTeamName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                awayTeamFormationName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                awayFormationBar.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));

                homeBanner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_primary));
                homeTeamName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                homeTeamFormationName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                homeFormationBar.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
            }
        }
    }


    /**
     * Builds one row per substitute in list order. Each row is inflated with attachToRoot false so
     * it takes the container's layout params, then added explicitly. Stat icons are added only
     * when at least one of the four counters is positive. The subbed-on icon is set only when the
     * flag is true; otherwise the layout's default image stays. Away substitutes use awayTeam for
     * the dialog colors and tracking.
     */
    private void setUpAwaySubs(LFPTeamSubstitutesList awaySubs) {
        awaySubsContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (LFPPlayerData player : awaySubs) {
            LinearLayout awaySubPlayer = (LinearLayout) inflater.inflate(R.layout.lfp_away_sub_player, awaySubsContainer, false);
            LinearLayout iconsContainer = awaySubPlayer.findViewById(R.id.lfp_away_sub_icons_container);
            ImageView player_headShot = awaySubPlayer.findViewById(R.id.lfp_away_sub_headshot);
            TextView playerNumber = awaySubPlayer.findViewById(R.id.lfp_away_sub_number);
            TextView playerName = awaySubPlayer.findViewById(R.id.lfp_away_sub_name);
            ImageView subbedOnIcon = awaySubPlayer.findViewById(R.id.lfp_away_sub_subbedin_icon);
            if (player.yellowCards > 0 || player.redCards > 0 || player.goals > 0 || player.assists > 0) {
                addStatDrawablestoSubstitute(player, iconsContainer);
            }

            if (player.subbedOn) {
                subbedOnIcon.setImageResource(R.drawable.icon_subbed_on);
            }

            // The photo is square, unlike the circle-cropped pitch photos. With no URL, Picasso
            // loads the bundled default photo instead.
            if (player.imageUrl.length() > 0) {
                Picasso.with(mContext).load(player.imageUrl).into(player_headShot);
            } else {
                Picasso.with(mContext).load(R.drawable.playerphoto_default_lfp).into(player_headShot);
            }
            playerNumber.setText(player.number);
            playerName.setText(player.name);
            setUpNormalFonts(playerName);
            setPopupScreenForPlayer(awaySubPlayer, player, awayTeam);
            awaySubsContainer.addView(awaySubPlayer);
        }
    }

    /**
     * Mirrors setUpAwaySubs but uses the home layouts and ids and homeTeam. Calling
     * setUpNormalFonts after the click listener instead of before it makes no difference.
     */
    private void setUpHomeSubs(LFPTeamSubstitutesList homeSubs) {
        homeSubsContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (LFPPlayerData player : homeSubs) {
            LinearLayout homeSubPlayer = (LinearLayout) inflater.inflate(R.layout.lfp_home_sub_player, homeSubsContainer, false);
            LinearLayout iconsContainer = homeSubPlayer.findViewById(R.id.lfp_home_sub_icons_container);
            ImageView homeSubHeadshot = homeSubPlayer.findViewById(R.id.lfp_home_sub_headshot);
            TextView player_number = homeSubPlayer.findViewById(R.id.lfp_home_sub_number);
            TextView playerName = homeSubPlayer.findViewById(R.id.lfp_home_sub_name);
            ImageView subbedOnIcon = homeSubPlayer.findViewById(R.id.lfp_home_sub_subbedin_icon);
            if (player.yellowCards > 0 || player.redCards > 0 || player.goals > 0 || player.assists > 0) {
                addStatDrawablestoSubstitute(player, iconsContainer);
            }
            if (player.subbedOn) {
                subbedOnIcon.setImageResource(R.drawable.icon_subbed_on);
            }

            if (player.imageUrl.length() > 0) {
                Picasso.with(mContext).load(player.imageUrl).into(homeSubHeadshot);
            } else {
                Picasso.with(mContext).load(R.drawable.playerphoto_default_lfp).into(homeSubHeadshot);
            }

            player_number.setText(player.number);
            playerName.setText(player.name);
            setPopupScreenForPlayer(homeSubPlayer, player, homeTeam);
            setUpNormalFonts(playerName);
            homeSubsContainer.addView(homeSubPlayer);
        }
    }


    /**
     * Applies the regular match-center font named by a string resource. It uses getContext(), so
     * it too expects the fragment to be attached.
     */
    private void setUpNormalFonts(View v) {
        FontService.applyTypeface(getContext(), getString(R.string.match_center_font_regular), v, Typeface.NORMAL);
    }

    /**
     * Appends icons in a fixed order: goal, assist, yellow card, then either second yellow or red.
     * Any goal count above zero still adds a single goal icon, and the same holds for assists. For
     * example, yellowCards 1 with redCards 1 gives yellow then red, while yellowCards 2 with
     * redCards 1 gives only the second-yellow icon because of the else-if. The container is made
     * visible only when at least one icon is added.
     */
    private void addStatDrawablestoSubstitute(LFPPlayerData player, LinearLayout iconsContainer) {
        if (player.goals > 0) {
            iconsContainer.setVisibility(View.VISIBLE);
            ImageView goalIcon = new ImageView(mContext);
            goalIcon.setImageResource(R.drawable.icon_goal);
            iconsContainer.addView(goalIcon);
        }

        if (player.assists > 0) {
            iconsContainer.setVisibility(View.VISIBLE);
            ImageView assistIcon = new ImageView(mContext);
            assistIcon.setImageResource(R.drawable.icon_assists);
            iconsContainer.addView(assistIcon);
        }

        // Only counts of exactly 1 or 2 get a yellow icon. Any other positive count adds no yellow
        // icon here.
        if (player.yellowCards == 1) {
            iconsContainer.setVisibility(View.VISIBLE);
            ImageView yellowCard = new ImageView(mContext);
            yellowCard.setImageResource(R.drawable.icon_yellowcard);
            iconsContainer.addView(yellowCard);
        }

        if (player.yellowCards == 2) {
            iconsContainer.setVisibility(View.VISIBLE);
            ImageView secondYellowCard = new ImageView(mContext);
            secondYellowCard.setImageResource(R.drawable.icon_secondyellow);
            iconsContainer.addView(secondYellowCard);
        } else if (player.redCards > 0) {
            iconsContainer.setVisibility(View.VISIBLE);
            ImageView redCard = new ImageView(mContext);
            redCard.setImageResource(R.drawable.icon_redcard);
            iconsContainer.addView(redCard);
        }
    }

    /**
     * Draws rows in list order from top to bottom, and players in each row from left to right. The
     * away side is drawn in reverse.
     */
    private void setUpVerticalHomeFormationView(LFPTeamFormation homeFormation) {
        homeTeamFormationName.setText(homeFormation.formationName);
        vertical_home_layout.removeAllViews();
        for (LFPFormationRow row : homeFormation) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout formationRow = (LinearLayout) inflater.inflate(R.layout.lfp_vertical_formation_row, vertical_home_layout, false);
            for (LFPPlayerData player : row) {
                RelativeLayout playerInFormation = (RelativeLayout) inflater.inflate(R.layout.lfp_vertical_player_in_formation, formationRow, false);
                ImageView card_indicator = playerInFormation.findViewById(R.id.lfp_player_card_indicator);
                ImageView sub_indicator = playerInFormation.findViewById(R.id.lfp_player_sub_indicator);
                ImageView goal_indicator = playerInFormation.findViewById(R.id.lfp_player_goal_indicator);
                ImageView assist_indicator = playerInFormation.findViewById(R.id.lfp_player_assist_indicator);
                LinearLayout iconsContainer = playerInFormation.findViewById(R.id.lfp_vertical_player_bottom_container);
                FrameLayout playerThumbContainer = playerInFormation.findViewById(R.id.lfp_player_thumb_container);
                TextView playerNumber = playerInFormation.findViewById(R.id.playerNumberLFP);
                playerNumber.setText(player.name);
                ImageView playerThumb = playerInFormation.findViewById(R.id.playerThumbLFP);
                // The goal and assist indicators are changed only when one of the counts is
                // positive. Otherwise they keep the visibility set in the inflated layout.
                if (player.goals > 0 || player.assists > 0) {
                    addGoalAssistDrawables(player, iconsContainer, goal_indicator, assist_indicator);
                }
                // Card and substitution indicators are always set explicitly, since each helper
                // has both a visible and an invisible outcome.
                addYellowRedCardDrawables(player, card_indicator);
                addSubonOffDrawable(player, sub_indicator);
                // Pitch photos are circle-cropped.
                setplayerHeadShot(player, playerThumb, true);
                // Only the photo container opens the dialog, not the whole player cell.
                setPopupScreenForPlayer(playerThumbContainer, player, homeTeam);
                formationRow.addView(playerInFormation);
            }
            vertical_home_layout.addView(formationRow);
        }
    }

    /**
     * Builds a new dialog on every click. The player, team and data are read at click time, so the
     * colors and texts follow the latest load. Colors come from the team id through LogoFactory,
     * with a fixed palette when Config.isWolvesApp() is true. The dialog holds a stat row per
     * stat, a profile link when the id is non-empty, and analytics calls. Dismissing it posts the
     * lineup screen view again.
     */
    private void setPopupScreenForPlayer(final View view, final LFPPlayerData player, final LFPTeamData team) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty FrameLayout serves as the dialog's view, and the popup layout is
                // inflated into it below.
                FrameLayout dialogContentLayout = new FrameLayout(mContext);
                dialogContentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                // The builder takes the frame's context, which is mContext.
                AlertDialog dialog = new AlertDialog.Builder(dialogContentLayout.getContext())
                        .setView(dialogContentLayout).create();
                dialog.setCanceledOnTouchOutside(true);
                // Inflating with a root and no attach flag attaches the popup to
                // dialogContentLayout and returns that root. So layout is the frame itself, and
                // the click listener below covers the whole dialog content.
                View layout = dialog.getLayoutInflater().inflate(R.layout.lfp_match_center_player_pop_up, dialogContentLayout);
                ImageView player_icon = layout.findViewById(R.id.lfp_player_dialog_thumb);
                TextView player_name = layout.findViewById(R.id.lfp_player_dialog_name);
                TextView player_num = layout.findViewById(R.id.lfp_player_dialog_number);
                TextView profile_page = layout.findViewById(R.id.lfp_player_dialog_profile_page_text);
                TextView player_pop_stats_title = layout.findViewById(R.id.lfp_player_dialog_stats_text);
                LinearLayout dialogStatContainer = layout.findViewById(R.id.lfp_player_dialog_stat_container);
                LinearLayout bioContainer = layout.findViewById(R.id.lfp_player_dialog_bio_container);
                LinearLayout profile_page_layout = layout.findViewById(R.id.lfp_player_dialog_profile_clicklayout);
                // Circle crop is applied in the dialog only when Config.isWolvesApp() is true.
                setplayerHeadShot(player, player_icon, Config.isWolvesApp());
                player_name.setText(player.name);
                player_num.setText(player.number);
                // White text is the default on the team-colored background. Under
                // Config.isWolvesApp() the background turns white and the text switches to
                // team_primary.
                player_name.setTextColor(Color.WHITE);
                player_num.setTextColor(Color.WHITE);
                profile_page.setText(data.playerClickThru);
                player_pop_stats_title.setText(data.playerStatsTitle);
                bioContainer.setBackgroundColor(LogoFactory.primaryColorIntForLogoId(team.id));
                profile_page.setBackgroundColor(LogoFactory.primaryColorIntForLogoId(team.id));
                profile_page_layout.setBackgroundColor(LogoFactory.primaryColorIntForLogoId(team.id));
                //Wolves
                if (Config.isWolvesApp()) {
                    bioContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    profile_page.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_secondary));
                    profile_page_layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.team_secondary));
                    player_name.setTextColor(ContextCompat.getColor(mContext, R.color.team_primary));
                    player_num.setTextColor(ContextCompat.getColor(mContext, R.color.team_primary));
                }
                // With an empty id, tapping the dialog does nothing and no navigation event is
                // posted.
                if (player.id.length() > 0) {
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The navigation event is posted only for FINAL or CURRENT matches,
                            // with the source label PostMatch or LiveMatch. In every state, the
                            // activity is started afterwards regardless of tracking. The match
                            // label is home triCode, a hyphen, then away triCode.
                            if(AppCenterTrackingManager.isIsInitialized()) {
                                if (boxScoreData != null) {
                                    if (boxScoreData.box_state == BoxScoreData.BoxState.FINAL) {
                                        RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                                                .post(new AppCenterNavigationEvent("Button", "From_Match-Center_PostMatch_LineUp", "GoTo_PlayerProfile", boxScoreData.competitionName, boxScoreData.roundName, null, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, team.name, player.name));
                                    } else if (boxScoreData.box_state == BoxScoreData.BoxState.CURRENT) {
                                        RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                                                .post(new AppCenterNavigationEvent("Button", "From_Match-Center_LiveMatch_LineUp", "GoTo_PlayerProfile", boxScoreData.competitionName, boxScoreData.roundName, null, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, team.name, player.name));
                                    }
                                }
                            }

                            Intent intent = new Intent(mContext, LFPPlayerActivity.class);
                            intent.putExtra("extra player id", player.id);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // The player is iterated directly for its stats, and each stat adds one name/value
                // row to the dialog.
                for (LFPStatData stat : player) {
                    LinearLayout statItemLayout = (LinearLayout) inflate.inflate(R.layout.lfp_player_pop_up_stats_item, dialogStatContainer, false);
                    TextView stat_name = statItemLayout.findViewById(R.id.lfp_player_dialog_stat_name);
                    TextView stat_value = statItemLayout.findViewById(R.id.lfp_player_dialog_stat_value);
                    stat_name.setText(stat.statName);
                    stat_value.setText(stat.statValue);
                    dialogStatContainer.addView(statItemLayout);
                }

                // Uses gameLoadingId, so the id reported here is the one captured by
                // getLoadingIdObservable.
                AnalyticsManager.registerPlayerCardView(
                        getString(R.string.analytics_res_major_stats),
                        gameLoadingId, player.id);

                // Each tracking service is called only if its manager reports that it is
                // initialized.
                if(AppCenterTrackingManager.isIsInitialized()) {
                    trackPlayerDetailScreenViewForAppCenter(team, player);
                }
                if (FirebaseTrackingManager.isIsInitialized()) {
                    trackPlayerDetailScreenViewForFirebase(team, player);
                }

                // The dismiss listener is set after show(). It still runs on any later dismissal,
                // including the outside touches enabled above.
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        // Track the lineup screen view again once the player dialog closes
                        trackScreenViewForAppCenter(boxScoreData);
                        // Both calls receive the boxScoreData field, which each tracking method
                        // checks for null before posting.
                        trackScreenViewForFirebase(boxScoreData);
                    }
                });
            }
        });
    }


    /**
     * INVISIBLE, rather than GONE, keeps the indicator's space in the layout, so players with and
     * without a substitution stay aligned.
     */
    private void addSubonOffDrawable(LFPPlayerData player, ImageView sub_indicator) {
        if (player.subbedOff) {
            sub_indicator.setVisibility(View.VISIBLE);
            sub_indicator.setImageResource(R.drawable.icon_subbed_off);
        } else {
            sub_indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each indicator is visible exactly when its count is positive and INVISIBLE otherwise, so it
     * still keeps its space. The iconsContainer argument is not touched here.
     */
    private void addGoalAssistDrawables(LFPPlayerData player, LinearLayout iconsContainer, ImageView goal_indicator, ImageView assist_indicator) {
        if (player.goals > 0) {
            goal_indicator.setVisibility(View.VISIBLE);
        } else {
            goal_indicator.setVisibility(View.INVISIBLE);
        }

        if (player.assists > 0) {
            assist_indicator.setVisibility(View.VISIBLE);
        } else {
            assist_indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The switch picks yellow (1), second yellow (2) or hidden (any other count). A single red
     * then overrides only when there are fewer than two yellows. Traces: yellow 1 with red 1 shows
     * red; yellow 2 with red 1 keeps second yellow; yellow 0 with red 2 stays hidden, since only
     * redCards == 1 is tested.
     */
    private void addYellowRedCardDrawables(LFPPlayerData player, ImageView indicator) {
        switch (player.yellowCards) {
            case 1:
                indicator.setVisibility(View.VISIBLE);
                indicator.setImageResource(R.drawable.icon_yellowcard);
                break;
            case 2:
                indicator.setVisibility(View.VISIBLE);
                indicator.setImageResource(R.drawable.icon_secondyellow);
                break;
            default:
                indicator.setVisibility(View.INVISIBLE);
                break;
        }

        if (player.redCards == 1 && player.yellowCards < 2) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setImageResource(R.drawable.icon_redcard);
        }
    }

    /**
     * Walks both the rows and the players within each row from last index to first, so the away
     * side is drawn mirrored. With four rows at indices 0 to 3, the layout shows row 3 at the top
     * and row 0 at the bottom, and each row's last player appears first. The cell contents match
     * the home builder, except that the dialog receives awayTeam.
     */
    private void setUpVerticalAwayFormationView(LFPTeamFormation awayFormation) {
        awayTeamFormationName.setText(awayFormation.formationName);
        vertical_away_layout.removeAllViews();
        for (int i = awayFormation.size() - 1; i >= 0; i--) {
            LFPFormationRow row = awayFormation.get(i);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout formationRow = (LinearLayout) inflater.inflate(R.layout.lfp_vertical_formation_row, vertical_away_layout, false);
            // Counting down from size() - 1 to 0 visits every player once. An empty row adds an
            // empty row view.
            for (int j = row.size() - 1; j >= 0; j--) {
                LFPPlayerData player = row.get(j);
                RelativeLayout playerInFormation = (RelativeLayout) inflater.inflate(R.layout.lfp_vertical_player_in_formation, formationRow, false);
                ImageView card_indicator = playerInFormation.findViewById(R.id.lfp_player_card_indicator);
                ImageView sub_indicator = playerInFormation.findViewById(R.id.lfp_player_sub_indicator);
                ImageView goal_indicator = playerInFormation.findViewById(R.id.lfp_player_goal_indicator);
                ImageView assist_indicator = playerInFormation.findViewById(R.id.lfp_player_assist_indicator);
                LinearLayout iconsContainer = playerInFormation.findViewById(R.id.lfp_vertical_player_bottom_container);
                FrameLayout playerThumbContainer = playerInFormation.findViewById(R.id.lfp_player_thumb_container);
                TextView playerNumber = playerInFormation.findViewById(R.id.playerNumberLFP);
                playerNumber.setText(player.name);
                ImageView playerThumb = playerInFormation.findViewById(R.id.playerThumbLFP);
                if (player.goals > 0 || player.assists > 0) {
                    addGoalAssistDrawables(player, iconsContainer, goal_indicator, assist_indicator);
                }
                addYellowRedCardDrawables(player, card_indicator);
                addSubonOffDrawable(player, sub_indicator);
                setplayerHeadShot(player, playerThumb, true);
                setPopupScreenForPlayer(playerThumbContainer, player, awayTeam);
                formationRow.addView(playerInFormation);
            }
            vertical_away_layout.addView(formationRow);
        }
    }


    /**
     * circleCrop applies the circle transform. An empty imageUrl still goes
     * through Picasso with the default drawable, so the same crop applies to the fallback.
     */
    private void setplayerHeadShot(LFPPlayerData player, ImageView headshot, boolean circleCrop) {
        if (circleCrop) {
            if (player.imageUrl.length() > 0) {
                // The placeholder shows the default photo while the remote image loads. A new
                // CircleTransform is created on every call.
                Picasso.with(mContext).load(player.imageUrl).transform(new ImageTransforms.CircleTransform()).placeholder(R.drawable.playerphoto_default_lfp).into(headshot);
            } else {
                Picasso.with(mContext).load(R.drawable.playerphoto_default_lfp).transform(new ImageTransforms.CircleTransform()).placeholder(R.drawable.playerphoto_default_lfp).into(headshot);
            }
        } else {
            if (player.imageUrl.length() > 0) {
                Picasso.with(mContext).load(player.imageUrl).placeholder(R.drawable.playerphoto_default_lfp).into(headshot);
            } else {
                Picasso.with(mContext).load(R.drawable.playerphoto_default_lfp).placeholder(R.drawable.playerphoto_default_lfp).into(headshot);
            }
        }
    }

    @Override
    protected Class getClazz() {
        // Matches the generic Node type the fragment is declared with.
        return Node.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getString until subscription. getString needs the fragment attached
        // to resolve the resource.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_LALIGA_LINEUP_FORMATION);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Caches the id read from the arguments as a side effect, so the analytics minor
                // string and the player-card analytics report it from then on.
                gameLoadingId = getArguments().getString(ARG_ID);
                return gameLoadingId;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lfp_lineup;
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Returning true opts this fragment into the base class's automatic updates, which is why
        // every container is cleared before it is refilled.
        return true;
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameLoadingId;
    }

    //App Center
    @Override
    public void trackScreenViewForAppCenter(Object data) {
        // The argument must be a BoxScoreData or null, or the cast throws ClassCastException. Only
        // FINAL and CURRENT states post an event, named PostMatch or LiveMatch. Any other state
        // posts nothing.
        BoxScoreData boxScoreData = (BoxScoreData) data;
        if(AppCenterTrackingManager.isIsInitialized() && boxScoreData != null) {
            if(boxScoreData.box_state == BoxScoreData.BoxState.FINAL) {
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterScreenViewEvent("Match-Center_PostMatch_LineUp", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode));
            } else if(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT) {
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterScreenViewEvent("Match-Center_LiveMatch_LineUp", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode));
            }
        }
    }

    //FIREBASE
    @Override
    public void trackScreenViewForFirebase(Object data) {
        // Follows the same state choice as the App Center method above, but posts to the Firebase
        // bus with an extra "Match-Center" section argument.
        BoxScoreData boxScoreData = (BoxScoreData) data;
        if(FirebaseTrackingManager.isIsInitialized() && boxScoreData != null) {
            //Firebase
            if(boxScoreData.box_state == BoxScoreData.BoxState.FINAL) {
                RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
                        .post(new FirebaseScreenViewEvent("Match-Center_PostMatch_LineUp", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, "Match-Center"));
            } else if(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT) {
                RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
                        .post(new FirebaseScreenViewEvent("Match-Center_LiveMatch_LineUp", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, "Match-Center"));
            }
        }
    }

    //App Center - For player detail screen view
    public void trackPlayerDetailScreenViewForAppCenter(LFPTeamData teamData, LFPPlayerData player) {
        // For FINAL or CURRENT matches, posts two App Center events in order: an interaction event
        // for viewing the player detail, then a player-detail screen view naming the team and
        // player. Nothing is posted when any of the three values is null.
        if(boxScoreData != null && teamData != null && player != null) {
            if(boxScoreData.box_state == BoxScoreData.BoxState.FINAL) {
                //Interaction
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterInteractionEvent("ViewPlayerDetail", "Match-Center_PostMatch_LineUp", boxScoreData.competitionName, boxScoreData.roundName, null, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode));
                //Screenview
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterScreenViewEvent("Match-Center_PostMatch_LineUp_Player-Detail", boxScoreData.roundName, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, teamData.name, player.name, null));

            } else if(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT) {
                //Interaction
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterInteractionEvent("ViewPlayerDetail", "Match-Center_LiveMatch_LineUp", boxScoreData.competitionName, boxScoreData.roundName, null, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode));
                //Screenview
                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                        .post(new AppCenterScreenViewEvent("Match-Center_LiveMatch_LineUp_Player-Detail", boxScoreData.roundName, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, teamData.name, player.name, null));
            }
        }
    }
    //FIREBASE - For player detail screen view
    public void trackPlayerDetailScreenViewForFirebase(LFPTeamData teamData, LFPPlayerData player) {
        // Posts only a player-detail screen view, no interaction event. It uses the same FINAL or
        // CURRENT choice and null checks as the App Center version.
        if(boxScoreData != null && teamData != null && player != null) {
            if(boxScoreData.box_state == BoxScoreData.BoxState.FINAL) {
                //Screenview
                RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
                        .post(new FirebaseScreenViewEvent("Match-Center_PostMatch_LineUp_Player-Detail", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, teamData.name, player.name, "Match-Center"));

            } else if(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT) {
                //Screenview
                RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
                        .post(new FirebaseScreenViewEvent("Match-Center_LiveMatch_LineUp_Player-Detail", boxScoreData.roundName, null, boxScoreData.competitionName, boxScoreData.homeTeam.triCode + "-" + boxScoreData.awayTeam.triCode, teamData.name, player.name, "Match-Center"));

            }
        }
    }


    @Override
    public int getAnalyticsMajorResource() {
        // Gives the analytics layer the major resource for the lineup screen. The minor string is
        // the game id from getAnalyticsMinorString.
        return R.string.analytics_res_major_lineup;
    }

}
