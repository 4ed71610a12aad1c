package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Wed practice rank, lowest first.
 */
public class WedCompareAsc extends InjuryRowComparator {

    public WedCompareAsc() {
        this(true);
    }

    WedCompareAsc(boolean ascending) {
        super(ascending);
    }

    @Override
    int comparePlayers(InjuryPlayer first, InjuryPlayer second) {
        return first.wedRank.compareTo(second.wedRank);
    }
}
