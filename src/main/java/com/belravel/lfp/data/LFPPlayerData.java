package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A player of a line-up, or a coach (a Player, HomeCoach or AwayCoach element): who they are,
 * what they did in the match and their match stats (its Stat elements). Missing texts read as "",
 * missing counts as 0.
 */
public class LFPPlayerData extends ArrayList<LFPStatData> {
    public String id;
    public String name;
    public String number;
    public String imageUrl;
    public int goals;
    public int assists;
    public int yellowCards;
    public int redCards;
    public boolean subbedOn;
    public boolean subbedOff;

    public LFPPlayerData(Node node) {
        id = attribute(node, "Id");
        name = attribute(node, "Name");
        number = attribute(node, "Number");
        imageUrl = attribute(node, "ImageUrl");
        goals = node.getIntAttributeWithName("Goals", 0);
        assists = node.getIntAttributeWithName("Assists", 0);
        yellowCards = node.getIntAttributeWithName("YellowCards", 0);
        redCards = node.getIntAttributeWithName("RedCards", 0);
        subbedOn = node.getBooleanAttributeWithName("SubbedOn");
        subbedOff = node.getBooleanAttributeWithName("SubbedOff");
        for (Node stat : node.getChildrenWithName("Stat")) {
            add(new LFPStatData(stat));
        }
    }

    static String attribute(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
