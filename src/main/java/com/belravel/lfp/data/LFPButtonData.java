package com.belravel.lfp.data;

/**
 * A menu button's data; the code only names it, in ClubStatsFragment.newInstance(LFPButtonData).
 */
public class LFPButtonData {
}
