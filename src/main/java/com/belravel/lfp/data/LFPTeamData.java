package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/**
 * A team of a match (a HomeTeam or AwayTeam element): its id, names and logo, and its squad by
 * section (its Section elements), if given.
 */
public class LFPTeamData {
    public String id;
    public String name;
    public String fullName;
    public String logoId;
    public ArrayList<StatisticsSection> sections = new ArrayList<>();

    public LFPTeamData(Node node) {
        id = LFPPlayerData.attribute(node, "Id");
        name = LFPPlayerData.attribute(node, "Name");
        fullName = LFPPlayerData.attribute(node, "FullName");
        logoId = LFPPlayerData.attribute(node, "LogoId");
        for (Node section : node.getChildrenWithName("Section")) {
            sections.add(new StatisticsSection(section));
        }
    }
}
