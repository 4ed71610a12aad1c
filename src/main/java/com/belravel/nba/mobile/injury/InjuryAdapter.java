/*
 * Renders the injury table's rows, one view kind per row type, reusing convertView within a kind.
 * Header rows send taps on the team caption and the Wed, Thu and Fri captions to
 * InjuryFragment.sortTable, with the header view, the tapped caption and the team name, so the
 * fragment can reorder that team's rows. Player rows turn each day's practice value into text
 * through the injury_practice_status array.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.lfp.ovi.R;

/**
 * The injury table's rows: a team's header, whose team name and day captions sort that team
 * through the fragment's sortTable; a player with the number, injury, status and each day's
 * practice; the rows that say a team has no injured players and when the report was updated.
 * Only player rows are enabled.
 */
public class InjuryAdapter extends ArrayListAdapter<InjuryRow> {

    /**
     * Each of these ids must exist in injury_header_row, since the findViewById result is used
     * without a check.
     */
    private static final int[] SORT_CAPTIONS = {R.id.injury_team, R.id.injury_row_header_wed, R.id.injury_row_header_thu, R.id.injury_row_header_fri};

    private final InjuryFragment fragment;
    private final String[] practice;

    public InjuryAdapter(Context context, InjuryFragment fragment) {
        super(context);
        this.fragment = fragment;
        // Indexed by a practice value's ordinal, so the array needs one string per enum constant,
        // in declaration order.
        practice = context.getResources().getStringArray(R.array.injury_practice_status);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row type, so a recycled convertView always comes from a row of the
        // same type.
        return InjuryRow.Type.values().length;
    }

    @Override
    public int getItemViewType(InjuryRow row) {
        return row.type.ordinal();
    }

    @Override
    public boolean isEnabled(InjuryRow row) {
        return row.type == InjuryRow.Type.PLAYER;
    }

    @Override
    protected View getView(View convertView, final InjuryRow row, int type) {
        switch (row.type) {
            case HEADER:
                // A recycled header gets new listeners below, which replace those for the team it
                // showed before, since a view holds only one click listener.
                final View header = convertView != null ? convertView : inflate.inflate(R.layout.injury_header_row, null);
                format.formatTextView(header, R.id.injury_team, row.team.name);
                for (int id : SORT_CAPTIONS) {
                    header.findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View caption) {
                            fragment.sortTable(header, caption, row.team.name);
                        }
                    });
                }
                return header;
            case PLAYER:
                View player = convertView != null ? convertView : inflate.inflate(R.layout.injury_player_row, null);
                InjuryPlayer injured = row.player;
                // A player without a number shows just the name; number 12 gives "#12 " before the
                // name.
                format.formatTextView(player, R.id.injury_player_name, injured.number == null ? injured.name : "#" + injured.number + " " + injured.name);
                format.formatTextView(player, R.id.injury_player_injury, injured.injury + " - " + injured.week_status);
                // The ordinal picks the string, e.g. the first constant shows practice[0].
                format.formatTextView(player, R.id.injury_player_wed, practice[injured.wed.ordinal()]);
                format.formatTextView(player, R.id.injury_player_thu, practice[injured.thu.ordinal()]);
                format.formatTextView(player, R.id.injury_player_fri, practice[injured.fri.ordinal()]);
                return player;
            default:
                View text = convertView != null ? convertView : inflate.inflate(R.layout.injury_text_row, null);
                format.formatTextView(text, R.id.injury_row_text,
                        row.type == InjuryRow.Type.NO_PLAYERS ? text.getContext().getString(R.string.injury_no_players) : row.updated_text);
                return text;
        }
    }
}
