package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A headed group of players: a Section element with its Player elements.
 */
public class StatisticsSection {
    public final String heading;
    public final List<StatisticsPlayer> players = new ArrayList<>();

    public StatisticsSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node player : node.getChildrenWithName("Player"))
            players.add(new StatisticsPlayer(player));
    }
}
