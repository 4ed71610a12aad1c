/*
 * Creates the fragment for a team tab through a replaceable static strategy. Callers go through
 * createFragment. setCreateFragmentBehavior swaps in another strategy for every later call. The
 * default ignores boxState and returns OverViewTabFragment.newInstance(title, false).
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.support.v4.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class TeamsFragmentFactory {
	public static final String TAG = "TeamsFragmentFactory";

	/**
	 * One instance is shared by all callers, so replacing it affects every later createFragment
	 * call in the process.
	 */
	private static CreateFragmentBehavior BEHAVIOR = new CreateFragmentBehavior() {
		@Override
		public Fragment createFragment(String title, BoxScoreData.BoxState boxState) {
			return OverViewTabFragment.newInstance(title, false);
		}
	};
	
	public static void setCreateFragmentBehavior(CreateFragmentBehavior createFragmentBehavior) {
		// The argument is stored without checks, so passing null makes the next createFragment
		// throw NullPointerException.
		BEHAVIOR = createFragmentBehavior; 
	}
	
	public static Fragment createFragment(String title, BoxScoreData.BoxState boxState) {
		return BEHAVIOR.createFragment(title, boxState);
	}
	
	public static interface CreateFragmentBehavior {
		public Fragment createFragment(String title, BoxScoreData.BoxState boxState);
	}
}
