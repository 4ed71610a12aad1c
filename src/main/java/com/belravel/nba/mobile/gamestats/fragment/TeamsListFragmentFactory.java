/*
 * Creates the teams list fragment through a replaceable static strategy. createFragment always
 * delegates to the current BEHAVIOR. setCreateFragmentBehavior replaces it for all later calls.
 * The default passes title and urls unchanged to LFPTeamsListFragment.newInstance.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.support.v4.app.Fragment;

import com.belravel.lfp.match_center.fragments.LFPTeamsListFragment;

import java.util.HashMap;

public class TeamsListFragmentFactory {
	public static final String TAG = "TeamsListFragmentFactory";

	/**
	 * Shared process-wide; a replacement set through setCreateFragmentBehavior stays in effect
	 * until it is set again.
	 */
	private static CreateFragmentBehavior BEHAVIOR = new CreateFragmentBehavior() {
		@Override
		public Fragment createFragment(String title, HashMap<String, String> urls) {
			return LFPTeamsListFragment.newInstance(title, urls);
		}
	};
	
	public static void setCreateFragmentBehavior(CreateFragmentBehavior createFragmentBehavior) {
		// Stored unchecked; a null here makes the next createFragment throw NullPointerException.
		BEHAVIOR = createFragmentBehavior; 
	}
	
	public static Fragment createFragment(String title, HashMap<String, String> urls) {
		return BEHAVIOR.createFragment(title, urls);
	}
	
	public static interface CreateFragmentBehavior {
		public Fragment createFragment(String title, HashMap<String, String> urls);
	}
}
