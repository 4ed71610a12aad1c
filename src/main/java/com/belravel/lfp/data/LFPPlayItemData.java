/*
 * Turns one play-by-play XML node into a plain record of public fields and sorts its type code
 * into an enum. The Type enum parses the code, and getDrawableIdFromType maps the parsed type to
 * the icon shown for it. Both the constructor and the parsing switch read raw attribute strings
 * straight from the node.
 */
package com.belravel.lfp.data;

import android.support.annotation.DrawableRes;

import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;

public class LFPPlayItemData
{
    public String id;
    public boolean isHome = false;
    public Type type;
    public String time;
    public String timeDetail;
    public String title;
    public String subTitle;

    public String homeScore;
    public String awayScore;
    public String text;
    public boolean generalCommentaryText = false;

    public LFPPlayItemData( Node playNode )
    {

        id = playNode.getAttributeWithName( "Id" );
        isHome = playNode.getBooleanAttributeWithName( "IsHome" );
        type = Type.getTypeFromString(playNode.getAttributeWithName("Type"));
        time = playNode.getAttributeWithName( "Time" );
        timeDetail = playNode.getAttributeWithName("TimeDetail");
        title = playNode.getAttributeWithName( "Title" );
        subTitle = playNode.getAttributeWithName("SubTitle");

        homeScore = playNode.getAttributeWithName("HomeScore");
        awayScore = playNode.getAttributeWithName("AwayScore");
        text = playNode.getTextForChild( "Text" );
        // A play counts as general commentary, not tied to either team, when the IsHome attribute
        // is absent or empty. This is decided separately from the boolean read into isHome above.
        if ((!playNode.hasAttributeWithName("IsHome") || playNode.getAttributeWithName("IsHome").length() == 0)) {
            generalCommentaryText = true;
        }
    }

    public enum Type
    {
        FOUL,
        YELLOW,
        SECOND_YELLOW,
        OFF_SIDE,
        RED,
        GOAL,
        CORNER,
        NONE,
        END_PERIOD,
        START_PERIOD,
        DEFAULT,
        SUB,;

        public static Type getTypeFromString(String string) {
            // A null code throws NullPointerException, since the switch is on a String. Most
            // events accept either a one-letter code or a lowercase word, for example "D" and
            // "secondyellow" both give SECOND_YELLOW. Corner, foul, offside and the period markers
            // have only the word form, and any other text gives NONE. DEFAULT is never returned
            // here.
            switch (string) {
                case "S":
                case "sub":
                    return SUB;
                case "Y":
                case "yellow":
                    return YELLOW;
                case "D":
                case "secondyellow":
                    return SECOND_YELLOW;
                case "corner":
                    return CORNER;
                case "G":
                case "goal":
                    return GOAL;
                case "R":
                case "red":
                    return RED;
                case "foul":
                    return FOUL;
                case "offside":
                    return OFF_SIDE;
                case "startperiod":
                    return START_PERIOD;
                case "endperiod":
                    return END_PERIOD;
                default:
                    return NONE;
            }

        }
    }

    @DrawableRes
    public static int getDrawableIdFromType(Type type){

        // Types without their own icon (NONE, DEFAULT, START_PERIOD and END_PERIOD) fall through
        // to the blank icon. For example, a "D" play resolves to SECOND_YELLOW and so to
        // icon_secondyellow.
        switch (type){
            case GOAL:
                return R.drawable.icon_goal;
            case CORNER:
                return R.drawable.icon_corner;
            case YELLOW:
                return R.drawable.icon_yellowcard;
            case RED:
                return R.drawable.icon_redcard;
            case FOUL:
                return R.drawable.icon_foul;
            case OFF_SIDE:
                return R.drawable.icon_offsides;
            case SUB:
                return R.drawable.icon_substitution;
            case SECOND_YELLOW:
                return R.drawable.icon_secondyellow;

            case DEFAULT:
            default:
                return R.drawable.nav_icon_blank;
        }
    }
}
