/*
 * Shows a player's media items as clickable cards: the first three positions use a large layout
 * and the rest a short one. The constructor copies the given list, and onAttachedToRecyclerView
 * stores the context that binding and click handling use. onBindViewHolder fills the title, date
 * and thumbnail, then ViewHolder.bind attaches a click listener that opens the item through
 * MediaActivity.
 */
package com.belravel.lfp.match_center.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.media.MediaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display Player media in large and small format
 */
public class LFPPlayerMediaAdapter extends RecyclerView.Adapter<LFPPlayerMediaAdapter.ViewHolder> {
    /**
     * A separate copy of the list passed to the constructor, so later changes to the caller's list
     * do not reach this adapter.
     */
    List<MediaItem> mediaItemList;
    /**
     * Set in onAttachedToRecyclerView, which RecyclerView calls before it binds any row, so
     * Picasso loads and clicks get a non-null context.
     */
    Context mContext;

    final int TYPE_LARGE = 0;
    final int TYPE_SHORT = 1;

    public LFPPlayerMediaAdapter(List<MediaItem> mediaItemList) {
        this.mediaItemList = new ArrayList<>();
        this.mediaItemList.addAll(mediaItemList);
    }

    /**
     * {@link RecyclerView.ViewHolder} to be used to display media item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView mediaImage;
        public TextView mediaTitle;
        public TextView mediaDate;

        public ViewHolder(View v)
        {
            super(v);
            mediaImage = v.findViewById(R.id.lfp_player_media_card_image);
            mediaTitle = v.findViewById(R.id.lfp_player_media_card_title);
            mediaDate = v.findViewById(R.id.lfp_player_media_card_date);
        }

        /**
         * Replaces the listener on each bind, so a recycled card opens its current item. Videos
         * are played with "VOD" and every other type with null.
         */
        void bind(final MediaItem item, int position)
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaActivity.playMediaItem(mContext, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_LARGE gets the short layout.
        if (viewType == TYPE_LARGE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_player_media_large, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lfp_player_media_short, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mediaTitle.setText(mediaItemList.get(position).title);
        holder.mediaDate.setText(mediaItemList.get(position).date_formatted);

        Picasso.with(mContext).load(mediaItemList.get(position).thumbUrl).into(holder.mediaImage);

        holder.bind(mediaItemList.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    /**
     * @return - number of items in list
     */
    @Override
    public int getItemCount() {
        return mediaItemList.size();
    }

    /**
     * Returns view type for the item
     * @param position - position of the item in the list
     * @return - TYPE_LARGE or TYPE_SHORT
     */
    @Override
    public int getItemViewType(int position)
    {
        // Positions 0, 1 and 2 get the large card and position 3 onward the short one; a list of
        // five gives three large and two short.
        if (position < 3)
        {
            return TYPE_LARGE;
        }
        else
        {
            return TYPE_SHORT;
        }
    }
}
