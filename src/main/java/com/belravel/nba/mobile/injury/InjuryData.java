package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * An injury report, from an InjuryReport element: when it was updated (Updated) and a Team child
 * per team.
 */
public class InjuryData extends ArrayList<InjuryTeam> {

    public String updated;

    public InjuryData(Node node) {
        updated = node.getAttributeWithName("Updated");
        for (Node team : node.getChildrenWithName("Team")) {
            add(new InjuryTeam(team));
        }
    }
}
