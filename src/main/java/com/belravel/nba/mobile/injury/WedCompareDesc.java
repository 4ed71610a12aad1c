package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Wed practice rank, highest first.
 */
public class WedCompareDesc extends WedCompareAsc {

    public WedCompareDesc() {
        super(false);
    }
}
