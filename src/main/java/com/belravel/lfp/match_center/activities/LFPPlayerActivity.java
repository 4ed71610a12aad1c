/*
 * Shows one player's profile through LoadingActivity's hooks. The loading path and id name the
 * feed to fetch, loadWithNode keeps its root Node, populateViews sets the layout, and populate
 * fills the views from that Node. populate reads both the stored Node and the layout, so
 * loadWithNode and populateViews must run before it.
 */
package com.belravel.lfp.match_center.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.match_center.adapters.LFPPlayerMediaAdapter;
import com.belravel.lfp.ovi.R;

import java.util.ArrayList;

/**
 * A player's profile: loads the player feed for the id given under "extra player id" and shows
 * the player's photo, name, number, position, stats (Stats/NamedStat Name/Value) and media
 * (MediaItems/MediaItem).
 */
public class LFPPlayerActivity extends LoadingActivity {

    public static final String EXTRA_PLAYER_ID = "extra player id";

    private Node player;

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_PLAYER;
    }

    @Override
    protected String getLoadingId() {
        // getStringExtra returns null when the intent lacks this extra.
        return getIntent().getStringExtra(EXTRA_PLAYER_ID);
    }

    @Override
    protected void loadWithNode(Node node) {
        player = node;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.lfp_player_activity);
    }

    @Override
    protected void populate() {
        // Name, Number and Position are attributes on the root element, while the image URL below
        // is the trimmed text of an ImageUrl child.
        setTitle(player.getAttributeWithName("Name"));
        ((TextView) findViewById(R.id.lfp_player_name)).setText(player.getAttributeWithName("Name"));
        ((TextView) findViewById(R.id.lfp_player_number)).setText(player.getAttributeWithName("Number"));
        ((TextView) findViewById(R.id.lfp_player_position)).setText(player.getAttributeWithName("Position"));
        String imageUrl = player.getTextForChild("ImageUrl");
        // TextUtils.isEmpty covers both an absent child (null) and an empty one, and in either
        // case no load starts.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(this).load(imageUrl).placeholder(R.drawable.player_missing)
                    .transform(new ImageTransforms.CircleTransform()).into((ImageView) findViewById(R.id.lfp_player_photo));

        LinearLayout stats = findViewById(R.id.lfp_player_stats);
        // Clears earlier stat rows so that a repeated populate doesn't stack a second set.
        stats.removeAllViews();
        // The feed must have a Stats child here, and a MediaItems child below, because
        // getChildWithName returns null when one is absent.
        for (Node stat : player.getChildWithName("Stats").getChildrenWithName("NamedStat")) {
            View item = inflate.inflate(R.layout.lfp_horizontal_stat_item_with_divider, stats, false);
            ((TextView) item.findViewById(R.id.lfp_stat_label)).setText(stat.getAttributeWithName("Name"));
            ((TextView) item.findViewById(R.id.lfp_stat_value)).setText(stat.getAttributeWithName("Value"));
            stats.addView(item);
        }

        ArrayList<MediaItem> media = new ArrayList<>();
        for (Node item : player.getChildWithName("MediaItems").getChildrenWithName("MediaItem")) {
            media.add(new MediaItem(item));
        }
        RecyclerView mediaList = findViewById(R.id.lfp_player_media);
        // The LinearLayoutManager lists the media vertically in feed order.
        mediaList.setLayoutManager(new LinearLayoutManager(this));
        mediaList.setAdapter(new LFPPlayerMediaAdapter(media));
    }
}
