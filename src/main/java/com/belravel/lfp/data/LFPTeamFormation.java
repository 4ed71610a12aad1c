package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team's starting formation (a HomeFormation or AwayFormation element): its name, such as
 * "4-4-2", and its rows from the goalkeeper forwards.
 */
public class LFPTeamFormation extends ArrayList<LFPFormationRow> {
    public String formationName;

    public LFPTeamFormation(Node node) {
        formationName = LFPPlayerData.attribute(node, "Name");
        for (Node row : node.getChildrenWithName("Row")) {
            add(new LFPFormationRow(row));
        }
    }
}
