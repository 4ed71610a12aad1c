/*
 * Sorts one team's player rows by name through InjuryRowComparator, the package-private
 * constructor letting NameCompareDesc reverse it.
 */
package com.belravel.nba.mobile.injury;

/**
 * A team's players by their name, A first.
 */
public class NameCompareAsc extends InjuryRowComparator {

    public NameCompareAsc() {
        this(true);
    }

    NameCompareAsc(boolean ascending) {
        super(ascending);
    }

    @Override
    int comparePlayers(InjuryPlayer first, InjuryPlayer second) {
        // Case is ignored, so "abe" and "Abe" tie.
        return String.CASE_INSENSITIVE_ORDER.compare(first.name, second.name);
    }
}
