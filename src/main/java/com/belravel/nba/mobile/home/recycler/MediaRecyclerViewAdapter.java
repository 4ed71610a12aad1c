/*
 * Turns the home feed Node into list rows. The constructor parses the optional Game, picks the
 * headline view type from the feed's flags and keeps the showable MediaItems. getItemCount and
 * getItemViewType put the headline at position 0 only when a Game exists. onCreateViewHolder binds
 * headline cards itself, while onBindViewHolder binds media cards only, shifting positions by the
 * headline count and wiring their share button to a chooser.
 */
package com.belravel.nba.mobile.home.recycler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.home.LFPHeadlineInstadiumGamedayViewHolder;
import com.belravel.lfp.home.LFPHeadlineNonGameDayViewholder;
import com.belravel.lfp.home.LFPLocalHeadlineCardViewholder;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list, from the home feed: the headline card of the club's Game first, then a card per
 * MediaItem of a type the card can show. The feed's GameDay and InStadium attributes pick the
 * headline card: the in-stadium card, the game-day card (with the HeadlineImageUrl behind it) or
 * the non-game-day one.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Whether the media images are cropped, which shows the overlays that go with them. */
    public static boolean USE_CROPPED_MEDIA_IMAGES = false;

    /**
     * View types: the media card, then the three headline cards, which only position 0 can have.
     */
    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_NON_GAME_DAY = 1;
    private static final int TYPE_GAME_DAY = 2;
    private static final int TYPE_IN_STADIUM = 3;

    private final BoxScoreData game;
    private final int headlineType;
    private final String headlineImageUrl;
    private final List<MediaItem> items = new ArrayList<>();

    public MediaRecyclerViewAdapter(Node home) {
        Node gameNode = home.getChildWithName("Game");
        game = gameNode == null ? null : new BoxScoreData(gameNode);
        // InStadium wins over GameDay: with both true the in-stadium card is used, with neither
        // the non-game-day card.
        headlineType = home.getBooleanAttributeWithName("InStadium") ? TYPE_IN_STADIUM
                : home.getBooleanAttributeWithName("GameDay") ? TYPE_GAME_DAY : TYPE_NON_GAME_DAY;
        String imageUrl = home.getAttributeWithName("HeadlineImageUrl");
        // A missing attribute becomes the empty string, so the game-day holder never gets a null
        // URL.
        headlineImageUrl = imageUrl == null ? "" : imageUrl;
        Node media = home.getChildWithName("MediaItems");
        if (media != null)
            for (Node node : media.getChildrenWithName("MediaItem")) {
                MediaItem item = new MediaItem(node);
                // Items flagged typeNoMedia are dropped here, so every row after the headline
                // indexes straight into items.
                if (!item.typeNoMedia)
                    items.add(item);
            }
    }

    private int headlineCount() {
        // No Game means no headline row: 5 kept items give 5 rows, and with a Game 6 rows, the
        // first being the headline.
        return game == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headlineCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headlineCount() ? headlineType : TYPE_MEDIA;
    }

    /**
     * The headline card is bound here, once: its holders add rows on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MEDIA)
            return new MediaRecyclerViewHolder(inflater.inflate(R.layout.media_recycler_card, parent, false));
        View card;
        if (viewType == TYPE_IN_STADIUM) {
            card = inflater.inflate(R.layout.lfp_instadium_headline_card, parent, false);
            new LFPHeadlineInstadiumGamedayViewHolder(card).bind(game);
        } else if (viewType == TYPE_GAME_DAY) {
            card = inflater.inflate(R.layout.lfp_gameday_headline_card, parent, false);
            new LFPLocalHeadlineCardViewholder(card).bind(game, headlineImageUrl);
        } else {
            card = inflater.inflate(R.layout.lfp_headline_nongameday_cell, parent, false);
            new LFPHeadlineNonGameDayViewholder(card).bind(game);
        }
        // All binding is already done, so a plain holder only wraps the card; the empty body is
        // there because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(card) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only media holders are bound here; headline holders were bound when created.
        if (!(holder instanceof MediaRecyclerViewHolder))
            return;
        // With a headline, position 1 maps to items[0]; without one, position 0 does.
        final MediaItem item = items.get(position - headlineCount());
        MediaRecyclerViewHolder card = (MediaRecyclerViewHolder) holder;
        card.bind(item);
        // The share sends the item's social URL as plain text, with the item's title on the app
        // chooser.
        card.addOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, item.getSocial().url);
                v.getContext().startActivity(Intent.createChooser(send, item.title));
            }
        });
    }
}
