package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

/**
 * A player row of a list (a Player element), or the heading row of a section. Missing attributes
 * read as "".
 */
public class StatisticsPlayer {
    public boolean isHeader;
    public String heading = "";
    public String id = "";
    public String number = "";
    public String name = "";
    public String imageUrl = "";
    private boolean selected;

    /**
     * The heading row of a section; the count of stats its columns have, none for a heading.
     */
    public StatisticsPlayer(String heading, int numberOfStats) {
        this.isHeader = true;
        this.heading = heading;
    }

    public StatisticsPlayer(Node node) {
        id = attribute(node, "Id");
        number = attribute(node, "Number");
        name = attribute(node, "Name");
        imageUrl = attribute(node, "ImageUrl");
    }

    private static String attribute(Node node, String name) {
        return node.hasAttributeWithName(name) ? node.getAttributeWithName(name) : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
