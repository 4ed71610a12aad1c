package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Thu practice rank, lowest first.
 */
public class ThuCompareAsc extends InjuryRowComparator {

    public ThuCompareAsc() {
        this(true);
    }

    ThuCompareAsc(boolean ascending) {
        super(ascending);
    }

    @Override
    int comparePlayers(InjuryPlayer first, InjuryPlayer second) {
        return first.thuRank.compareTo(second.thuRank);
    }
}
