package com.belravel.nba.mobile.injury;

import java.util.Comparator;

/**
 * Orders one team's rows by a column, ascending or descending: its header first, then its
 * players by the column, then the NO_PLAYERS and UPDATED rows, which keep their places.
 */
abstract class InjuryRowComparator implements Comparator<InjuryRow> {

    private final boolean ascending;

    InjuryRowComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /** The players' order by the column, ascending. */
    abstract int comparePlayers(InjuryPlayer first, InjuryPlayer second);

    @Override
    public int compare(InjuryRow first, InjuryRow second) {
        if (first.type != second.type || first.type != InjuryRow.Type.PLAYER) {
            return first.type.compareTo(second.type);
        }
        int order = comparePlayers(first.player, second.player);
        return ascending ? order : -order;
    }
}
