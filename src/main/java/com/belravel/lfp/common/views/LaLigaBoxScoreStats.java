/*
 * Builds Android view trees for team statistics from a TeamData object. getStatsFromData walks
 * every section of td.statsSections and adds one row per recognised stat type to a vertical list,
 * colouring each side by whether the client team is on the left. getHorizontalStatsFromData lays
 * out the first named-value array of td.stats as a horizontal strip of label and value items. Both
 * methods return a new, unattached LinearLayout; parent is only passed to the inflater for layout
 * parameters, so the caller must add the result itself.
 */
package com.belravel.lfp.common.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.PercentArcView;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.statistics.team.data.TeamData;

public class LaLigaBoxScoreStats {

    public static ViewGroup getStatsFromData(Context context, TeamData td, ViewGroup parent) {
        LinearLayout statsList = new LinearLayout(context);
        statsList.setOrientation(LinearLayout.VERTICAL);
        statsList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        statsList.removeAllViews();

        //Stat specific
        for ( BoxScoreStatList sts : td.statsSections )
        {

            // The client colour goes to whichever side the client team is on, so a section with
            // clientIsLeft false shows the client colour on the away values and the other colour
            // on the home values.
            int homeColor;
            int awayColor;

            if(sts.clientIsLeft) {
                homeColor = context.getResources().getColor(R.color.stat_client_color);
                awayColor = context.getResources().getColor(R.color.stat_non_client_color);
            } else {
                awayColor = context.getResources().getColor(R.color.stat_client_color);
                homeColor = context.getResources().getColor(R.color.stat_non_client_color);
            }

            //Stat specific section
            for( int j=0; j < sts.stats.size();j++)
            {

                BoxScoreStat stat = sts.stats.get(j);
                // Switching on a String throws NullPointerException if stat.type is null. Types
                // that match no case add nothing, so unknown rows are silently skipped.
                switch ( stat.type)
                {
                    case "StatHeader":
                    {
                        // Inflating against parent with attachToRoot false takes parent's layout
                        // parameters for the row without attaching it; the row is attached by the
                        // addView that follows.
                        LinearLayout line = (LinearLayout)inflater.inflate(R.layout.lfp_box_stat_type_textheader, parent, false);
                        TextView leftView = line.findViewById(R.id.lfp_textheader_home);
                        TextView rightView = line.findViewById(R.id.lfp_textheader_away);

                        leftView.setText(stat.home);
                        rightView.setText(stat.away);

                        statsList.addView(line);
                        break;
                    }
                    case "Text":
                    {
                        LinearLayout line = (LinearLayout)inflater.inflate(R.layout.box_stat_tpe_text, parent, false);
                        TextView leftView = line.findViewById(R.id.lfp_box_stat_type_text_home);
                        TextView rightView = line.findViewById(R.id.lfp_box_stat_type_text_away);
                        TextView center = line.findViewById(R.id.lfp_box_stat_type_text_stat_header);

                        leftView.setText(stat.home);
                        rightView.setText(stat.away);
                        leftView.setTextColor(homeColor);
                        rightView.setTextColor(awayColor);
                        center.setText(stat.name);
                        statsList.addView(line);
                        break;
                    }
                    case "PercentCircle":
                    {
                        // Inflated with no parent, so the container is not attached until it is
                        // added to statsList below.
                        LinearLayout container = (LinearLayout) View.inflate(context, R.layout.percent_circle_dual_stat_layout, null);

                        PercentArcView viewTeamOne = container.findViewById(R.id.percent_arc_team_one);
                        PercentArcView viewTeamTwo = container.findViewById(R.id.percent_arc_team_two);

                        TextView titleView = container.findViewById(R.id.percent_circle_title);
                        TextView teamOneValueView = container.findViewById(R.id.serve_value_team_one);
                        TextView teamTwoValueView =  container.findViewById(R.id.serve_value_team_two);

                        titleView.setText(stat.name);
                        teamOneValueView.setText(stat.home);
                        teamTwoValueView.setText(stat.away);
                        teamOneValueView.setTextColor(homeColor);
                        teamTwoValueView.setTextColor(awayColor);

                        int grayColor = Color.rgb(230, 231, 232);

                        viewTeamOne.setStrokeWidth(UiUtils.pixelsFromDips(10,context)); /////// Make this dynamic
                        viewTeamOne.setFullColor(grayColor);
                        viewTeamOne.setEmptyColor(homeColor);
                        // The home arc gets the complement of its value, with the gray colour as
                        // full and the home colour as empty, while the away arc below gets
                        // awayValue directly with the away colour as full. For example, homeMax
                        // "100" and homeValue "60" pass 40. Float.parseFloat throws
                        // NumberFormatException on non-numeric text and NullPointerException on
                        // null, and nothing here catches it.
                        viewTeamOne.setPercentage(Float.parseFloat(stat.homeMax) - Float.parseFloat(stat.homeValue));

                        viewTeamTwo.setStrokeWidth(UiUtils.pixelsFromDips(10,context)); /////// Make this dynamic
                        viewTeamTwo.setFullColor(awayColor);
                        viewTeamTwo.setEmptyColor(grayColor);
                        viewTeamTwo.setPercentage(Float.parseFloat(stat.awayValue));


                        statsList.addView(container);

                        break;
                    }
                    case "FullBar":
                    {
                        // Built in code rather than inflated. It takes both team colours and reads
                        // its values from the whole stat object in the BOX_SCORE_FLEX mode.
                        LinearGraphStatView view = new LinearGraphStatView(context);
                        view.enableRoundedCorners();
                        view.setColors(homeColor, awayColor);
                        view.setValue(stat, LinearGraphStatView.Type.BOX_SCORE_FLEX);
                        // Clearing the will-not-draw flag makes the framework call this view's own
                        // drawing code.
                        view.setWillNotDraw(false);
                        statsList.addView(view);
                        break;
                    }
                }

            }
        }

        return statsList;
    }

    /**
     * Uses only the first entry of td.stats; any further arrays are ignored.
     */
    public static ViewGroup getHorizontalStatsFromData(Context context, TeamData td, ViewGroup parent) {

        LinearLayout statsList = new LinearLayout(context);
        statsList.setOrientation(LinearLayout.HORIZONTAL);
        statsList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);

        //Stat specific
        TeamData.NamedValueStatArray stats = td.stats.get(0);
        for( int j=0; j < stats.size();j++)
        {
            LinearLayout line = (LinearLayout)inflater.inflate(R.layout.lfp_horizontal_stat_item_with_divider, parent, false);
            TextView labelView = line.findViewById(R.id.lfp_stat_label);
            TextView valueView = line.findViewById(R.id.lfp_stat_value);
            View divider = line.findViewById(R.id.lfp_stat_divider);

            labelView.setText(stats.get(j).statName);
            valueView.setText(stats.get(j).statValue);

            // Hiding the divider on the last item leaves dividers only between items: with three
            // stats, the first two show a divider and the third does not.
            if (j == stats.size() -1) {
                divider.setVisibility(View.GONE);
            }

            statsList.addView(line);
        }

        return statsList;
    }
}
