package com.belravel.nba.mobile.injury;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Which injury report an InjuryFragment shows: one team's (by its id) or the league's.
 */
@IntDef({InjuryReportType.TEAM, InjuryReportType.LEAGUE})
@Retention(RetentionPolicy.SOURCE)
public @interface InjuryReportType {
    int TEAM = 1;
    int LEAGUE = 2;
}
