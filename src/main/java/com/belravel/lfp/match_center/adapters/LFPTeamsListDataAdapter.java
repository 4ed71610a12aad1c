/*
 * Lists a team's players grouped by section, with a heading row before each group; tapping a
 * player opens the player screen. updateData flattens the team's sections into a single players
 * list of headings and players, and getItemViewType, onBindViewHolder and getItemCount all index
 * that list. A player tap may post an analytics navigation event on the tracking bus, built from
 * the match data map and the home or away side, before starting LFPPlayerActivity with the player
 * id. The list starts empty, so nothing shows until updateData has been called.
 */
package com.belravel.lfp.match_center.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.AppCenterTrackingManager;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.data.LFPTeamData;
import com.belravel.lfp.match_center.activities.LFPPlayerActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter that displays the team's players with each player as a clickthrough to the player's profile.
 */
public class LFPTeamsListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by updateData. onBindViewHolder binds nothing while it is null, though the row
     * count comes from players.
     */
    private LFPTeamData lfpTeamData;
    private Context context;
    private final int SECTION_HEADING_TYPE = 1;
    private final int PLAYER_DETAILS = 2;

    //Hashmap that holds data related to the match's competition, round, teams etc. This data is used by App Center Analytics.
    private HashMap<String,String> boxScoreRequiredData;

    /**
     * Chooses which team name, home or away, goes into the analytics event.
     */
    private boolean isAwayTeam;
    /**
     * Flat list built by updateData: each section contributes a heading entry followed by its
     * players. With sections of 11 and 7 players it holds 20 entries, and the headings sit at
     * positions 0 and 12.
     */
    ArrayList<StatisticsPlayer> players;

    private static final String ARG_ID = "ARG_GAME_ID";
    private static final String BOX_SCORE_REQUIRED_DATA = "BOX_SCORE_DATA";
    /**
     * Keys read from boxScoreRequiredData when building the analytics event.
     */
    private static final String COMPETITION_NAME = "COMPETITION_NAME";
    private static final String ROUND_NAME = "ROUND_NAME";
    private static final String HOME_TEAM_TRI_CODE = "HOME_TEAM_TRI_CODE";
    private static final String AWAY_TEAM_TRI_CODE = "AWAY_TEAM_TRI_CODE";
    private static final String HOME_TEAM_NAME = "HOME_TEAM_NAME";
    private static final String AWAY_TEAM_NAME = "AWAY_TEAM_NAME";

    /**
     * ViewHolder used to display the player's details
     */
    class LFPTeamsListPlayerRowViewHolder extends RecyclerView.ViewHolder {

        LinearLayout playerClickThru;
        ImageView playerImage;
        TextView playerNumber;
        TextView playerName;

        public LFPTeamsListPlayerRowViewHolder(View view) {
            super(view);
            playerClickThru = view.findViewById(R.id.lfp_teams_list_player_clickthrough);
            playerImage = view.findViewById(R.id.lfp_teams_list_player_icon);
            playerNumber = view.findViewById(R.id.lfp_teams_list_player_number);
            playerName = view.findViewById(R.id.lfp_teams_list_player_name);
        }
    }

    /**
     * ViewHolder used to display the title of each section for team.
     */
    class LFPTeamsListSectionHeadingViewHolder extends RecyclerView.ViewHolder {
        TextView sectionTitle;

        public LFPTeamsListSectionHeadingViewHolder(View view) {
            super(view);
            sectionTitle = view.findViewById(R.id.lfp_teams_list_section_title);
        }
    }

    public LFPTeamsListDataAdapter(LFPTeamData lfpTeamData, Context context, HashMap<String,String> boxScoreRequiredData, boolean isAwayTeam) {
        this.lfpTeamData = lfpTeamData;
        this.context = context;
        this.boxScoreRequiredData = boxScoreRequiredData;
        this.isAwayTeam = isAwayTeam;
        players = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns a holder only for the two type codes that getItemViewType produces.
        switch (viewType)
        {
            case SECTION_HEADING_TYPE:
                return new LFPTeamsListSectionHeadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_teams_list_section_title, parent, false));
            case PLAYER_DETAILS:
                return new LFPTeamsListPlayerRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_teams_list_player_row, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        //If it is the beginning of a section, use the section heading type ViewHolder. Else, use the default type ViewHolder.
        if (players.get(position).isHeader) {
            return SECTION_HEADING_TYPE;
        }
        else {
            return PLAYER_DETAILS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(lfpTeamData!=null) {
            final StatisticsPlayer item = players.get(position);
            switch (viewHolder.getItemViewType()) {
                case SECTION_HEADING_TYPE: {
                    if (viewHolder instanceof LFPTeamsListSectionHeadingViewHolder) {
                        ((LFPTeamsListSectionHeadingViewHolder) viewHolder).sectionTitle.setText(item.heading);
                    }
                    break;
                }
                case PLAYER_DETAILS: {
                    if (viewHolder instanceof LFPTeamsListPlayerRowViewHolder) {
                        LFPTeamsListPlayerRowViewHolder holder = (LFPTeamsListPlayerRowViewHolder) viewHolder;
                        holder.playerNumber.setText(item.number);
                        holder.playerName.setText(item.name);
                        //Load the player's image if one is available, showing a default image while it loads.
                        if (item.imageUrl.length()>0){
                            Picasso.with(context).load(item.imageUrl).placeholder(R.drawable.playerphoto_default).into(holder.playerImage);
                        } else {
                            Picasso.with(context).cancelRequest(holder.playerImage);
                            holder.playerImage.setImageResource(R.drawable.playerphoto_default);
                        }
                        //Get player's ID that is used to obtain all the player's details (bio, image media links etc.)
                        if(item.id.length()>0) {
                            holder.playerClickThru.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Send analytics data if homeTeam was selected and App Center Analytics is initialised.
                                    if(!isAwayTeam) {
                                        // Events are sent only when tracking is initialised and
                                        // match data was given. Both branches send the same event,
                                        // with the matchup written as "HOME-AWAY" from the two
                                        // tri-codes; only the team name differs.
                                        if (AppCenterTrackingManager.isIsInitialized() && boxScoreRequiredData!=null) {
                                            RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterNavigationEvent("Button", "From_Match-Center_PreMatch_Squad",
                                                    "GoTo_PlayerProfile", boxScoreRequiredData.get(COMPETITION_NAME), boxScoreRequiredData.get(ROUND_NAME),
                                                    null, boxScoreRequiredData.get(HOME_TEAM_TRI_CODE) + "-" + boxScoreRequiredData.get(AWAY_TEAM_TRI_CODE), boxScoreRequiredData.get(HOME_TEAM_NAME), item.name));
                                        }
                                    }
                                    //Send analytics data if awayTeam was selected and App Center Analytics is initialised.
                                    else {
                                        if (AppCenterTrackingManager.isIsInitialized() && boxScoreRequiredData!=null) {
                                                RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterNavigationEvent("Button", "From_Match-Center_PreMatch_Squad",
                                                        "GoTo_PlayerProfile", boxScoreRequiredData.get(COMPETITION_NAME), boxScoreRequiredData.get(ROUND_NAME),
                                                        null, boxScoreRequiredData.get(HOME_TEAM_TRI_CODE) + "-" + boxScoreRequiredData.get(AWAY_TEAM_TRI_CODE), boxScoreRequiredData.get(AWAY_TEAM_NAME), item.name));
                                        }
                                    }

                                    // Starts the player screen whether or not an analytics event
                                    // was sent, passing the id under the extra key "extra player
                                    // id".
                                    Intent intent = new Intent(context, LFPPlayerActivity.class);
                                    intent.putExtra("extra player id",item.id);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.playerClickThru.setOnClickListener(null);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return players.size() == 0 ? 0 : players.size();
    }

    public void updateData(LFPTeamData lfpTeamData)
    {
        this.lfpTeamData = lfpTeamData;
        //Create a list of players from the team's players list.
        players.clear();
        if (this.lfpTeamData != null) {
            for (StatisticsSection statisticsSection : this.lfpTeamData.sections) {
                // Synthetic entry that carries only the section heading; getItemViewType relies on
                // its isHeader flag to give it the heading layout.
                StatisticsPlayer sectionPlayer = new StatisticsPlayer(statisticsSection.heading, 0);
                players.add(sectionPlayer);
                for (StatisticsPlayer sp : statisticsSection.players) {
                    players.add(sp);
                }
            }
        }
    }
}
