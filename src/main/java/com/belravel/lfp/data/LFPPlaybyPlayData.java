package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A match's commentary (a Commentary element): its two teams and its entries (Play elements) in
 * the feed's order.
 */
public class LFPPlaybyPlayData extends ArrayList<LFPPlayItemData> {
    public LFPTeamData homeTeam;
    public LFPTeamData awayTeam;

    public LFPPlaybyPlayData(Node node) {
        homeTeam = new LFPTeamData(node.getChildWithName("HomeTeam"));
        awayTeam = new LFPTeamData(node.getChildWithName("AwayTeam"));
        for (Node play : node.getChildrenWithName("Play")) {
            add(new LFPPlayItemData(play));
        }
    }
}
