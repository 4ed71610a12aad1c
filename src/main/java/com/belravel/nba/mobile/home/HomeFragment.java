/*
 * Loads the home feed as a Node from the LOADING_PATH_HOME string into the home_fragment layout,
 * and when onDataAvailable receives it, puts its headline and media cards in one vertical list.
 */
package com.belravel.nba.mobile.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;

import rx.Observable;

/**
 * The home screen: the home feed's headline card and media cards, in one list.
 */
public class HomeFragment extends RxLoadingFragment<Node>
{
	@Override
	protected int getLayoutId()
	{
		return R.layout.home_fragment;
	}

	@Override
	protected Observable<String> getLoadingPathObservable()
	{
		return Observable.just(getString(R.string.LOADING_PATH_HOME));
	}

	@Override
	protected Class<Node> getClazz()
	{
		return Node.class;
	}

	@Override
	protected void onDataAvailable(Node home)
	{
		// A new layout manager and adapter are set on each delivery, so a reload rebuilds the
		// whole list from the new Node.
		RecyclerView list = getView().findViewById(R.id.home_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(new MediaRecyclerViewAdapter(home));
	}
}
