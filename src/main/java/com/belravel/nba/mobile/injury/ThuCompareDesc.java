package com.belravel.nba.mobile.injury;

/**
 * A team's players by their Thu practice rank, highest first.
 */
public class ThuCompareDesc extends ThuCompareAsc {

    public ThuCompareDesc() {
        super(false);
    }
}
