package com.belravel.nba.mobile.injury;

/**
 * A team's players by their name, Z first.
 */
public class NameCompareDesc extends NameCompareAsc {

    public NameCompareDesc() {
        super(false);
    }
}
