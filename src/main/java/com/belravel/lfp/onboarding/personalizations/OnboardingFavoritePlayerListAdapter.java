/*
 * Shows team roster sections as one flat list of heading rows and player rows with check boxes, so
 * the user can pick favourite players up to a limit. updateData flattens the sections and collects
 * players whose ids are in the stored favourites list. It also allocates checkedPlayers, one flag
 * per position, which onBindViewHolder reads. players stays empty until updateData runs, so
 * nothing is bound before then. Check-box clicks keep checkedPlayers, selectedPlayers, the running
 * currentSelections count and the shared favourites list in step, and getSelectedPlayers returns
 * the resulting selection.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;
import java.util.List;

public class OnboardingFavoritePlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While this is null, onBindViewHolder fills in no rows.
     */
    private SortRosterData teamData;
    /**
     * Flat list that mixes section headings and players; getItemViewType tells them apart by
     * isHeader, and adapter positions index into it.
     */
    private ArrayList<StatisticsPlayer> players;
    private Context mContext;
    /**
     * Players picked so far, filled by updateData from the favourites and changed by check-box
     * clicks.
     */
    private ArrayList<StatisticsPlayer> selectedPlayers;
    /**
     * Ids of stored favourites. The caller's list is kept as is, and unchecking a player removes
     * its id from it, so the caller sees that removal.
     */
    private List<String> favPlayerList;

    private final int SECTION_HEADING_TYPE = 1;

    private final int PLAYER_DETAILS = 2;

    /**
     * Count of picks that the click handler compares against the limit of six.
     */
    private int currentSelections = 0;

    /**
     * Per-position checked flags, the toggle state the click handler reads; updateData reallocates
     * the array to match players.
     */
    private boolean[] checkedPlayers;

    public OnboardingFavoritePlayerListAdapter(SortRosterData teamData, Context context, List<String> favPlayerList) {
        this.teamData = teamData;
        mContext = context;
        this.players = new ArrayList<>();
        selectedPlayers = new ArrayList<>();
        this.favPlayerList = favPlayerList;
    }

    /**
     * Returns null for an unknown type, but getItemViewType only ever yields the two handled
     * values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SECTION_HEADING_TYPE:
                return new FavPlayerListSectionHeadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_teams_list_section_title, parent, false));
            case PLAYER_DETAILS:
                return new FavPlayerListRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_fav_player_row, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        StatisticsPlayer player = players.get(position);
        if (player.isHeader)
            itemType = SECTION_HEADING_TYPE;
        else
            itemType = PLAYER_DETAILS;

        return itemType;
    }

    /**
     * The favourites check runs first and may force the position's flag on. The flag then sets
     * bold or normal text, the player's selected state and, at the end, the check box.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (teamData != null) {
            final StatisticsPlayer player = players.get(position);
            final FavPlayerListRowViewHolder favPlayerListRowViewHolder;
            switch (holder.getItemViewType()) {
                case SECTION_HEADING_TYPE:
                    if (holder instanceof FavPlayerListSectionHeadingViewHolder) {
                        ((FavPlayerListSectionHeadingViewHolder) holder).sectionTitle.setText(player.heading);
                    }
                    break;
                case PLAYER_DETAILS:
                    if (holder instanceof FavPlayerListRowViewHolder) {
                        favPlayerListRowViewHolder = (FavPlayerListRowViewHolder) holder;
                        favPlayerListRowViewHolder.playerNumber.setText(player.number);
                        favPlayerListRowViewHolder.playerName.setText(player.name);
                        // A player whose id is stored is re-checked on every bind. A player
                        // without a stored id keeps whatever flag the click handler last set.
                        if (favPlayerList != null && favPlayerList.size() != 0 ){
                            if (favPlayerList.contains(player.id)){
                                player.setSelected(true);
                                checkedPlayers[position] = true;
                            } else {
                                player.setSelected(false);
                            }
                        }

                        if (checkedPlayers[position]){
                            player.setSelected(true);
                            favPlayerListRowViewHolder.playerNumber.setTypeface(null, Typeface.BOLD);
                            favPlayerListRowViewHolder.playerName.setTypeface(null, Typeface.BOLD);
                        } else {
                            player.setSelected(false);
                            favPlayerListRowViewHolder.playerNumber.setTypeface(null, Typeface.NORMAL);
                            favPlayerListRowViewHolder.playerName.setTypeface(null, Typeface.NORMAL);
                        }

                            // The listener captures this bind's position, player and holder; the
                            // flag at that position decides whether a click checks or unchecks.
                            favPlayerListRowViewHolder.mSelectBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (checkedPlayers[position]){
                                        player.setSelected(false);
                                        favPlayerListRowViewHolder.playerNumber.setTypeface(null, Typeface.NORMAL);
                                        favPlayerListRowViewHolder.playerName.setTypeface(null, Typeface.NORMAL);
                                        // Unchecking decrements the count and removes the player
                                        // from both selectedPlayers and the favourites ids.
                                        currentSelections--;

                                        //Remove the player from the selectedPlayers list
                                        for (int i =0 ; i < selectedPlayers.size(); i++){
                                            StatisticsPlayer selectedPlayer =  selectedPlayers.get(i);
                                            if (player.id.equals(selectedPlayer.id)){
                                                selectedPlayers.remove(i);
                                                break;
                                            }
                                        }

                                        // Dropping the id stops the favourites check above from
                                        // checking the row again on the next bind.
                                        if (favPlayerList != null){
                                            if (favPlayerList.contains(player.id)){
                                                favPlayerList.remove(player.id);
                                            }
                                        }

                                        checkedPlayers[position] = false;

                                    } else {
                                        player.setSelected(true);
                                        favPlayerListRowViewHolder.playerNumber.setTypeface(null, Typeface.BOLD);
                                        favPlayerListRowViewHolder.playerName.setTypeface(null, Typeface.BOLD);
                                        // The count is raised before the test, so a pick is
                                        // accepted only when the new count is at most five. From 4
                                        // picks the count becomes 5 and 6 <= 6 accepts it; from 5
                                        // it becomes 6, 7 > 6 fails, and the branch below puts the
                                        // count back to 5.
                                        currentSelections++;
                                        if (currentSelections + 1 <= 6) {
                                            selectedPlayers.add(player);
                                            checkedPlayers[position] = true;
                                        } else {
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.fav_player_max_selection_text), Toast.LENGTH_SHORT).show();
                                            favPlayerListRowViewHolder.mSelectBox.setChecked(false);
                                            favPlayerListRowViewHolder.playerNumber.setTypeface(null, Typeface.NORMAL);
                                            favPlayerListRowViewHolder.playerName.setTypeface(null, Typeface.NORMAL);
                                            player.setSelected(false);
                                            currentSelections--;
                                        }
                                    }
                                }
                            });

                        // A checked box also carries its player as its view tag.
                        if (player.isSelected()) {
                            favPlayerListRowViewHolder.mSelectBox.setChecked(true);
                            favPlayerListRowViewHolder.mSelectBox.setTag(players.get(position));
                        } else {
                            favPlayerListRowViewHolder.mSelectBox.setChecked(false);
                        }
                    }
                    break;

                default:
            }
        }


    }

    @Override
    public int getItemCount() {
        // Both branches return players.size().
        return players.size() == 0 ? 0 : players.size();
    }

    /**
     * Rebuilds the flat list. For example, sections of 2 and 3 players give 7 entries, with
     * headings at 0 and 3. All check flags reset to false, and the selection starts again from
     * the stored favourites.
     */
    public void updateData(SortRosterData teamData) {
        this.teamData = teamData;
        this.players.clear();
        selectedPlayers.clear();
        currentSelections = 0;
        if (this.teamData != null) {
            for (StatisticsSection section : this.teamData.sections) {
                this.players.add(new StatisticsPlayer(section.heading, 0));
                for (StatisticsPlayer player : section.players) {
                    this.players.add(player);
                }
            }
        }

        // Stored ids are matched against the rebuilt list: each matching player goes into
        // selectedPlayers and raises the count. Its flag is only set on the next bind.
        if (favPlayerList != null){
            if ( favPlayerList.size() > 0) {
                if ((favPlayerList.get(0).equals("null") || favPlayerList.get(0).isEmpty()) && favPlayerList.size() < 2){
                    // Only a placeholder entry, nothing to preselect
                } else {
                    for (int i = 0; i < players.size(); i++) {
                        StatisticsPlayer player = players.get(i);
                        if (favPlayerList.contains(player.id)){
                            selectedPlayers.add(player);
                            currentSelections++;
                        }
                    }
                }
            }
        }

        // The array is allocated after players is filled so its length matches, and every flag
        // starts false.
        checkedPlayers = new boolean[players.size()];
    }

    /**
     * Returns the adapter's own list, not a copy; it is created in the constructor and never set
     * to null.
     */
    public List<StatisticsPlayer> getSelectedPlayers() {
        if (selectedPlayers != null) {
            return selectedPlayers;
        } else {
            return null;
        }
    }

    /**
     * Holder for heading rows; only the title text is set on bind.
     */
    class FavPlayerListSectionHeadingViewHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;

        public FavPlayerListSectionHeadingViewHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.lfp_teams_list_section_title);
        }
    }

    /**
     * Holder for player rows: number and name texts plus the check box whose clicks drive the
     * selection.
     */
    class FavPlayerListRowViewHolder extends RecyclerView.ViewHolder {

        private TextView playerNumber;
        private TextView playerName;
        private AppCompatCheckBox mSelectBox;
        private LinearLayout playerRowLayout;

        public FavPlayerListRowViewHolder(View itemView) {
            super(itemView);
            playerNumber = itemView.findViewById(R.id.lfp_teams_list_player_number);
            playerName = itemView.findViewById(R.id.lfp_teams_list_player_name);
            mSelectBox = itemView.findViewById(R.id.lfp_select_item);
            playerRowLayout = itemView.findViewById(R.id.lfp_player_row_layout);

        }
    }
}
