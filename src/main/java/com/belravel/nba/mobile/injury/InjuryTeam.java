package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One team of an injury report, from a Team element: its Name and a Player child per injured
 * player.
 */
public class InjuryTeam extends ArrayList<InjuryPlayer> {

    public String name;

    public InjuryTeam(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) {
            add(new InjuryPlayer(player));
        }
    }
}
