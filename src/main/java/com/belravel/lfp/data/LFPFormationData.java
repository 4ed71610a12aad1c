package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

/**
 * A match's line-ups (a LineUp element): both teams, their formations, substitutes and coaches,
 * and the texts the line-up screen shows. A formation, substitutes list or coach the feed doesn't
 * give yet is null; missing texts are "".
 */
public class LFPFormationData {
    public LFPTeamData homeTeam;
    public LFPTeamData awayTeam;
    public LFPTeamFormation homeFormation;
    public LFPTeamFormation awayFormation;
    public LFPTeamSubstitutesList homeSubstitutesList;
    public LFPTeamSubstitutesList awaySubstitutesList;
    public LFPPlayerData homeCoach;
    public LFPPlayerData awayCoach;
    public String subs_header;
    public String coachTitle;
    public String unavailable_text;
    public String playerClickThru;
    public String playerStatsTitle;
    /** Whether the app's club is the home team. */
    public boolean isClientHome;

    public LFPFormationData(Node node) {
        subs_header = LFPPlayerData.attribute(node, "SubsHeader");
        coachTitle = LFPPlayerData.attribute(node, "CoachTitle");
        unavailable_text = LFPPlayerData.attribute(node, "UnavailableText");
        playerClickThru = LFPPlayerData.attribute(node, "PlayerClickThru");
        playerStatsTitle = LFPPlayerData.attribute(node, "PlayerStatsTitle");
        isClientHome = node.getBooleanAttributeWithName("IsClientHome");
        homeTeam = new LFPTeamData(node.getChildWithName("HomeTeam"));
        awayTeam = new LFPTeamData(node.getChildWithName("AwayTeam"));
        Node child = node.getChildWithName("HomeFormation");
        homeFormation = child == null ? null : new LFPTeamFormation(child);
        child = node.getChildWithName("AwayFormation");
        awayFormation = child == null ? null : new LFPTeamFormation(child);
        child = node.getChildWithName("HomeSubstitutes");
        homeSubstitutesList = child == null ? null : new LFPTeamSubstitutesList(child);
        child = node.getChildWithName("AwaySubstitutes");
        awaySubstitutesList = child == null ? null : new LFPTeamSubstitutesList(child);
        child = node.getChildWithName("HomeCoach");
        homeCoach = child == null ? null : new LFPPlayerData(child);
        child = node.getChildWithName("AwayCoach");
        awayCoach = child == null ? null : new LFPPlayerData(child);
    }
}
