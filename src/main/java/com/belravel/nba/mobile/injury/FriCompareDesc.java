package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Fri practice rank, highest first.
 */
public class FriCompareDesc extends FriCompareAsc {

    public FriCompareDesc() {
        super(false);
    }
}
