/*
 * One entry of the injury list, whose type says which field is set: team for HEADER, player for
 * PLAYER, updated_text for UPDATED and none for NO_PLAYERS.
 */
package com.belravel.nba.mobile.injury;

import android.support.annotation.NonNull;

public class InjuryRow implements Comparable<InjuryRow> {

    public enum Type{
        HEADER,
        PLAYER,
        NO_PLAYERS,
        UPDATED
    }

    public Type type;
    public InjuryTeam team;
    public String updated_text;
    public InjuryPlayer player;

    public InjuryRow(InjuryTeam injuryTeam){
        type = Type.HEADER;
        team = injuryTeam;
    }

    public InjuryRow(InjuryPlayer injuryPlayer){
        type = Type.PLAYER;
        player = injuryPlayer;
    }

    public InjuryRow(Type type){
        this.type = type;
    }

    public InjuryRow(String updated_text){
        this.type = InjuryRow.Type.UPDATED;
        this.updated_text = updated_text;
    }

    /**
     * Every pair compares equal; any ordering comes from explicit comparators instead.
     */
    @Override
    public int compareTo(@NonNull InjuryRow row) {
        return 0;
    }
}
