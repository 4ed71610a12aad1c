package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

/**
 * One of a player's match stats (a Stat element): its name and value.
 */
public class LFPStatData {
    public String statName;
    public String statValue;

    public LFPStatData(Node node) {
        statName = LFPPlayerData.attribute(node, "Name");
        statValue = LFPPlayerData.attribute(node, "Value");
    }
}
