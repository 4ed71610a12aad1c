/*
 * Shows one game's match centre as swipeable tabs whose set comes from the loaded game document
 * rather than from code. onCreate takes the game id and getLoadingUrl builds the request from it.
 * loadWithNode parses the reply into boxScoreData, collects the Tab elements and sets the title.
 * The pager adapter then reads the tabs list and boxScoreData to build one fragment per Tab, and a
 * tab fragment may read boxScoreData back from this activity, so it must be set before the tabs
 * are created.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.belravel.common.android.xml.Node;
import com.belravel.lfp.match_center.fragments.LFPCommentaryFragment;
import com.belravel.lfp.match_center.fragments.LFPLineUpFragment;
import com.belravel.lfp.match_center.fragments.LFPTeamsListFragment;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.gamestats.fragment.TeamsFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.TeamsListFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.WebGameTabsFragment;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayFragment;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The match centre of one game (its id under EXTRA_GAME_ID): loads the game (a Game element, read
 * as BoxScoreData) and shows a tab for each of its Tabs/Tab elements, by Type: OVERVIEW, LINEUP,
 * SQUADS (its squads document at Url), COMMENTARY, PLAYS, SHOTS, and WEB (the page at Url). Its
 * title is the game's teams and score; a game with PlayByPlay="true" gets a title bar button that
 * opens its play-by-play.
 */
public class GameStatsTabActivity extends TabSegmentedLoadingActivity {

    public static final String EXTRA_GAME_ID = "game stats game id";

    /**
     * Read from the intent in onCreate; used in the loading URL, in the play-by-play intent and by
     * most tab fragments.
     */
    String gameId;
    public BoxScoreData boxScoreData;
    /**
     * Tab elements in feed order; pager position i is tabs.get(i), so getCount, getItem and
     * getPageTitle all index this one list.
     */
    final ArrayList<Node> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class does during creation that builds
        // the URL or the tabs already has the id.
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lfp_fixture_tab_segmented_activity;
    }

    @Override
    protected String getLoadingUrl() {
        // Plain concatenation of base URL, match centre path and the raw id, so the path resource
        // must end exactly where the id begins.
        return getString(R.string.base_url) + getString(R.string.LOADING_PATH_MATCH_CENTER_GAME) + gameId;
    }

    @Override
    protected boolean createsTabsFromWebCall() {
        return true;
    }

    @Override
    protected void loadWithNode(Node node) {
        // boxScoreData is assigned before the tabs are added, so fragments created for those tabs
        // find the game already parsed.
        boxScoreData = new BoxScoreData(node);
        tabs.addAll(node.getChildWithName("Tabs").getChildrenWithName("Tab"));
        refreshTitleBar(boxScoreData);
        // Only a PlayByPlay attribute that reads true adds the button; otherwise no play-by-play
        // button is added.
        if (node.getBooleanAttributeWithName("PlayByPlay")) {
            titlebar.setAdditionalRightIconButton(this, R.drawable.icon_play_by_play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GameStatsTabActivity.this, PlayByPlayActivity.class)
                            .putExtra(PlayByPlayActivity.EXTRA_GAME_ID, gameId));
                }
            }, 0);
        }
    }

    /** Titles the screen "Home 2 - 1 Away", or "Home - Away" before the game. */
    public void refreshTitleBar(BoxScoreData data) {
        // Missing scores are empty strings (BoxScoreData.text), so a live game without Score
        // attributes is titled "Home  -  Away" with doubled spaces; PREVIEW leaves out both the
        // scores and the spaces around them.
        String score = data.box_state == BoxScoreData.BoxState.PREVIEW ? " - "
                : " " + data.homeTeam.score + " - " + data.awayTeam.score + " ";
        setTitle(data.homeTeam.name + score + data.awayTeam.name);
    }

    @Override
    protected FragmentStatePagerAdapter getFragmentPagerAdapter() {
        return new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each call builds a fresh fragment; the Type string picks its kind, and Title
                // reaches only the two factory-made tabs.
                Node tab = tabs.get(position);
                String title = tab.getAttributeWithName("Title");
                switch (tab.getAttributeWithName("Type")) {
                    case "OVERVIEW":
                        return TeamsFragmentFactory.createFragment(title, boxScoreData.box_state);
                    case "LINEUP":
                        return LFPLineUpFragment.newInstance(gameId, boxScoreData);
                    // The squads tab gets its document URL in a map under
                    // LFPTeamsListFragment.URL_SQUADS.
                    case "SQUADS":
                        HashMap<String, String> urls = new HashMap<>();
                        urls.put(LFPTeamsListFragment.URL_SQUADS, tab.getAttributeWithName("Url"));
                        return TeamsListFragmentFactory.createFragment(title, urls);
                    case "COMMENTARY":
                        return LFPCommentaryFragment.newInstance(gameId);
                    case "PLAYS":
                        return PlayByPlayFragment.newInstance(gameId);
                    case "SHOTS":
                        return ShotTrackerFragment.newInstance(gameId);
                    // WEB and any other Type not matched above fall through to a web page of the
                    // tab's Url.
                    default:
                        return WebGameTabsFragment.newInstance(tab.getAttributeWithName("Url"));
                }
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getAttributeWithName("Title");
            }
        };
    }
}
