package com.belravel.nba.mobile.util;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;

/**
 * A screen of tabs, one page each: it loads getLoadingUrl (when its tabs come from that call),
 * hands the document to loadWithNode, then shows getFragmentPagerAdapter's pages in its layout's
 * pager and tab strip (tab_segmented_pager, tab_segmented_tabs), opening on startingPosition.
 */
public abstract class TabSegmentedLoadingActivity extends LoadingActivity
{
	public int startingPosition;

	protected abstract int getLayoutId();

	@Override
	protected abstract String getLoadingUrl();

	protected abstract boolean createsTabsFromWebCall();

	protected abstract FragmentStatePagerAdapter getFragmentPagerAdapter();

	/** Unused: getLoadingUrl gives the whole URL. */
	@Override
	protected int getLoadingPath()
	{
		return 0;
	}

	@Override
	protected boolean loadRequired()
	{
		return createsTabsFromWebCall();
	}

	/** The tabs are loaded once: reloading would rebuild the pages under the user. */
	@Override
	public boolean shouldAutoupdate()
	{
		return false;
	}

	@Override
	protected void loadWithNode(Node node)
	{
	}

	@Override
	protected void populateViews()
	{
		setContentView(getLayoutId());
	}

	@Override
	protected void populate()
	{
		ViewPager pager = findViewById(R.id.tab_segmented_pager);
		pager.setAdapter(getFragmentPagerAdapter());
		((TabLayout) findViewById(R.id.tab_segmented_tabs)).setupWithViewPager(pager);
		pager.setCurrentItem(startingPosition);
	}
}
