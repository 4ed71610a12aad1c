/*
 * Shows a match's play-by-play commentary as a RecyclerView list with three row layouts: period
 * starts, period ends with both teams' scores and logos, and ordinary events. getItemViewType maps
 * each item's type to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same item. The data object is shared by all three steps and
 * can be swapped with updateData. In the FA app build, each row's background is finally
 * overwritten with alternating stripes.
 */
package com.belravel.lfp.match_center.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.lfp.data.LFPPlayItemData;
import com.belravel.lfp.data.LFPPlaybyPlayData;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

/**
 * Adapter for commentary
 */
public class LFPCommentaryDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then returns 0, so getItemViewType and onBindViewHolder are never
     * asked for a position and never read it.
     */
    private LFPPlaybyPlayData data;
    private Context context;
    /**
     * Internal view-type codes. getItemViewType returns one, RecyclerView passes it to
     * onCreateViewHolder, and onBindViewHolder reads it back from the holder, so the values only
     * need to be distinct.
     */
    private final int DEFAULT_TYPE = 1;
    private final int START_PERIOD_TYPE = 2;
    private final int END_PERIOD_TYPE = 3;


    /**
     * {@link RecyclerView.ViewHolder} used to display default items
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for ordinary event rows, such as goals and general commentary, with time, event
         * text, event icon and team logo.
         */
        LinearLayout minutes_container, main_container;
        TextView time, time_detail, text;
        ImageView event_icon;
        ImageView team_icon;

        MyViewHolder(View view) {
            super(view);
            minutes_container = view.findViewById(R.id.lfp_commentary_minutes_container);
            main_container = view.findViewById(R.id.lfp_main_commentary_container);
            time = view.findViewById(R.id.lfp_commentary_time);
            time_detail = view.findViewById(R.id.lfp_commentary_time_detail);
            text = view.findViewById(R.id.lfp_commentary_event_text);
            event_icon = view.findViewById(R.id.lfp_commentary_event_icon);
            team_icon = view.findViewById(R.id.lfp_commentary_team_icon);
        }
    }

    /**
     * {@link RecyclerView.ViewHolder} used to display Start Period items
     */
    class StartPeriodViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for a period-start row, which shows only a title.
         */
        LinearLayout main_container;
        TextView title;

        public StartPeriodViewHolder(View view) {
            super(view);
            main_container = view.findViewById(R.id.lfp_main_commentary_container);
            title = view.findViewById(R.id.lfp_commentary_startperiod_title_text);
        }
    }

    /**
     * {@link RecyclerView.ViewHolder} used to display End Period items
     */
    class EndPeriodViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for a period-end row, which shows both scores, both team logos and a title.
         */
        LinearLayout main_container;
        TextView homeScore, awayScore;
        ImageView homeLogo, awayLogo;
        TextView title;

        EndPeriodViewHolder(View view) {
            super(view);
            main_container = view.findViewById(R.id.lfp_main_commentary_container);
            homeScore = view.findViewById(R.id.lfp_commentary_endperiod_home_score);
            awayScore = view.findViewById(R.id.lfp_commentary_endperiod_away_score);
            homeLogo = view.findViewById(R.id.lfp_commentary_endperiod_home_icon);
            awayLogo = view.findViewById(R.id.lfp_commentary_endperiod_away_icon);
            title = view.findViewById(R.id.lfp_commentary_endperiod_title_text);
        }
    }

    /**
     * Constructor
     * @param data - data to be displayed
     * @param context - {@link Context}
     */
    public LFPCommentaryDataAdapter(LFPPlaybyPlayData data, Context context) {
        // The context is kept for Picasso loads and colour lookups during binding.
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than the two period types, including an unknown one, falls through to the
        // ordinary event layout.
        switch (viewType)
        {
            case START_PERIOD_TYPE:
                return new StartPeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_commentary_item_start_period, parent, false));
            case END_PERIOD_TYPE:
                return new EndPeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_commentary_item_end_period, parent, false));
            case DEFAULT_TYPE:
            default:
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_commentary_item, parent, false));
        }

    }

    /**
     * Returns view type for the item
     * @param position - position of the item in the list
     * @return - type of the view to be used for the item
     */
    @Override
    public int getItemViewType(int position) {

        // Only called for positions below getItemCount, so data is non-null here. Item types other
        // than START_PERIOD and END_PERIOD all share the default layout.
        switch (data.get(position).type)
        {
            case START_PERIOD:
                return START_PERIOD_TYPE;
            case END_PERIOD:
                return END_PERIOD_TYPE;
            default:
                return DEFAULT_TYPE;
        }
    }

    public void updateData(LFPPlaybyPlayData data)
    {
        // Only the reference is swapped here; nothing in this method tells the RecyclerView to
        // redraw, so a refresh depends on the caller.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (data != null) {
            //Check if data for the item is available.
            LFPPlayItemData item = data.get(position);
            // Switches on the type the holder was created with, so the layout matches the branch;
            // the instanceof checks guard each cast.
            switch (viewHolder.getItemViewType()) {
                case START_PERIOD_TYPE: {
                    if (viewHolder instanceof StartPeriodViewHolder) {
                        StartPeriodViewHolder holder = (StartPeriodViewHolder) viewHolder;
                        holder.title.setText(item.text);
                        // Stripes FA app rows by position: even positions are white and odd ones
                        // use the activity background, so position 4 is white and 5 is not.
                        if (Config.isFAApp() && holder.main_container != null)
                        {
                            if (position % 2 == 0)
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            else
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.lfp_default_activity_background));
                        }
                    }
                    break;
                }
                case END_PERIOD_TYPE: {
                    if (viewHolder instanceof EndPeriodViewHolder) {
                        EndPeriodViewHolder holder = (EndPeriodViewHolder) viewHolder;
                        holder.homeScore.setText(item.homeScore);
                        holder.awayScore.setText(item.awayScore);
                        // Both logos come from the match's home and away teams, not from the item,
                        // and show the default team logo until the image loads.
                        Picasso.with(context).load(LogoFactory.logoUrl(data.homeTeam.logoId, LogoFactory.BackgroundType.LIGHT)).placeholder(R.drawable.icon_teamlogo_default).into(holder.homeLogo);
                        Picasso.with(context).load(LogoFactory.logoUrl(data.awayTeam.logoId, LogoFactory.BackgroundType.LIGHT)).placeholder(R.drawable.icon_teamlogo_default).into(holder.awayLogo);
                        holder.title.setText(item.title);
                        if (Config.isFAApp() && holder.main_container != null)
                        {
                            if (position % 2 == 0)
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            else
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.lfp_default_activity_background));
                        }
                    }
                    break;
                }
                case DEFAULT_TYPE:
                default: {
                    if (viewHolder instanceof MyViewHolder) {
                        MyViewHolder holder = (MyViewHolder) viewHolder;
                        holder.time.setText(item.time);
                        holder.time_detail.setText(item.timeDetail);
                        // With a title, the row shows "title text" and makes only the title bold.
                        // For title "Goal" and text "Scored", the string is "Goal Scored" and
                        // characters 0 to 4 are bold.
                        if (item.title.length() > 0) {
                            final String text = item.title + " " + item.text;
                            SpannableString spannable = new SpannableString(text);
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, item.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.text.setText(spannable);
                        } else {
                            holder.text.setText(item.text);
                        }

                        //Goal items get a highlighted background.
                        Picasso.with(context).load(LFPPlayItemData.getDrawableIdFromType(item.type)).into(holder.event_icon);
                        // A background is set on every bind, so a recycled holder does not keep
                        // the grey from an earlier goal row.
                        if (item.type == LFPPlayItemData.Type.GOAL)
                            holder.main_container.setBackgroundColor(context.getResources().getColor(R.color.light_gray_commentary));
                        else
                            holder.main_container.setBackgroundColor(Color.WHITE);

                        // Team-specific events show the home or away logo chosen by isHome.
                        // General commentary loads a blank icon instead, which also replaces any
                        // logo left on a recycled holder.
                        if (!item.generalCommentaryText) {
                            if (item.isHome) {
                                Picasso.with(context).load(LogoFactory.logoUrl(data.homeTeam.logoId, LogoFactory.BackgroundType.LIGHT)).into(holder.team_icon);
                            } else {
                                Picasso.with(context).load(LogoFactory.logoUrl(data.awayTeam.logoId, LogoFactory.BackgroundType.LIGHT)).into(holder.team_icon);
                            }
                        } else {
                            Picasso.with(context).load(R.drawable.nav_icon_blank).into(holder.team_icon);
                        }
                        // This runs after the goal highlight, so in the FA app the stripe colour
                        // overwrites it; a goal at position 3 gets the odd-row background, not
                        // grey.
                        if (Config.isFAApp() && holder.main_container != null)
                        {
                            if (position % 2 == 0)
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            else
                                holder.main_container.setBackgroundColor(ContextCompat.getColor(context, R.color.lfp_default_activity_background));
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
