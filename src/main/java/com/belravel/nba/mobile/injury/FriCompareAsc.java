package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Fri practice rank, lowest first.
 */
public class FriCompareAsc extends InjuryRowComparator {

    public FriCompareAsc() {
        this(true);
    }

    FriCompareAsc(boolean ascending) {
        super(ascending);
    }

    @Override
    int comparePlayers(InjuryPlayer first, InjuryPlayer second) {
        return first.friRank.compareTo(second.friRank);
    }
}
