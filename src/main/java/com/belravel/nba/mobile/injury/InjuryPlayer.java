/*
 * Reads one injured player from a node. Name parts, injury, number, id and rank come from
 * attributes. The Wed, Thu and Fri child elements give each day's practice status from their text
 * and a per-day rank from their Rank attribute, and the Status attribute is shortened for display
 * by statusString.
 */
package com.belravel.nba.mobile.injury;

import android.support.annotation.NonNull;

import com.belravel.common.android.xml.Node;

import java.util.Locale;

public class InjuryPlayer implements Comparable<InjuryPlayer> {

    private static final String ATTR_NAME = "Name";
    private static final String ATTR_FIRSTNAME = "FirstName";
    private static final String ATTR_LASTNAME = "LastName";
    private static final String ATTR_INJURY = "Injury";
    private static final String ATTR_NUMBER = "Number";
    private static final String ATTR_ID = "Id";
    private static final String ATTR_RANK = "Rank";


    public String name;
    public String firstName;
    public String lastName;
    public String injury;
    public String week_status;
    public String number;
    public String id;
    public int  rank;
    public PracticeStatus wed;
    public PracticeStatus thu;
    public PracticeStatus fri;

    /**
     * Per-day ranks, boxed as Integer, each taken from the day child's Rank attribute with 0 as
     * the default.
     */
    public Integer wedRank ;
    public Integer thuRank ;
    public Integer friRank ;
    public String imgUrl;

    /**
     * Constructor
     * @param node the {@link Node} representing an {@link InjuryPlayer}
     */
    public InjuryPlayer(Node node){
        name = node.getAttributeWithName(ATTR_NAME);
        firstName = node.getAttributeWithName(ATTR_FIRSTNAME);
        lastName = node.getAttributeWithName(ATTR_LASTNAME);
        injury = node.getAttributeWithName(ATTR_INJURY);
        number = node.getAttributeWithName(ATTR_NUMBER);
        id = node.getAttributeWithName(ATTR_ID);
        rank = node.getIntAttributeWithName(ATTR_RANK,0);

        // Any day text other than exactly N, L or U maps to FULL.
        wed = PracticeStatus.fromString(node.getTextForChild("Wed"));
        thu = PracticeStatus.fromString(node.getTextForChild("Thu"));
        fri = PracticeStatus.fromString(node.getTextForChild("Fri"));

        // getChildWithName is called on each day directly, so the player node is expected to have
        // Wed, Thu and Fri children.
        wedRank = node.getChildWithName("Wed").getIntAttributeWithName(ATTR_RANK, 0);
        thuRank = node.getChildWithName("Thu").getIntAttributeWithName(ATTR_RANK, 0);
        friRank = node.getChildWithName("Fri").getIntAttributeWithName(ATTR_RANK, 0);

        week_status =  statusString( node.getAttributeWithName("Status") );

        imgUrl =  node.getTextForChild("ImageUrl");

    }

    /**
     * Matches prefixes in upper case: "Questionable (ankle)" becomes QUEST, "doubtful" DOUBT,
     * "Probable" PROB and "Unknown" ?. Any other text comes back whole in upper case, using the
     * default locale in that last case.
     */
    private String statusString(String string) {
        if( string.toUpperCase(Locale.US).startsWith("QUESTIONABLE") )
            return "QUEST";
        else if( string.toUpperCase(Locale.US).startsWith("DOUBTFUL") )
            return "DOUBT";
        else if( string.toUpperCase(Locale.US).startsWith("PROBABLE") )
            return "PROB";
        else if( string.toUpperCase(Locale.US).startsWith("UNKNOWN") )
            return "?";
        else
            return string.toUpperCase();
    }

    /**
     * Every pair compares equal, so sorting by natural order keeps the existing order.
     */
    @Override
    public int compareTo(@NonNull InjuryPlayer injuryPlayer) {
        return 0;
    }

    public enum PracticeStatus {

        NONE,
        LIMITED,
        FULL,
        UNKNOWN;

        /**
         * Matching is exact and case-sensitive, so "n" or an empty string gives FULL, not NONE.
         */
        public static PracticeStatus fromString(String status){
            if(status.equals("N")){
                return NONE;
            } else if (status.equals("L")){
                return LIMITED;
            } else if (status.equals("U")) {
                return UNKNOWN;
            }
            else{
                return FULL;
            }
        }
    }
}
