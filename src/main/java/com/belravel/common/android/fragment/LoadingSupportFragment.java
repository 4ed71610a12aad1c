package com.belravel.common.android.fragment;

import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.xml.Node;

/**
 * A fragment that shows feed documents, each fetched by one of its DataSupportLoaders: it makes
 * them in initLoaders, starts them in dispatchLoadersRefresh (each time it resumes when
 * shouldRefreshOnResume, else until a load has succeeded) and gets each parsed document in
 * loadWithNode and then populate, by the loader's type.
 */
public abstract class LoadingSupportFragment extends YinzSupportFragment
{
	private boolean loaded;

	protected abstract void loadWithNode(int type, Node node);

	protected abstract void populate(int type);

	protected abstract void dispatchLoadersRefresh(boolean isUserRequested);

	public abstract boolean isLoading();

	protected void initLoaders()
	{
	}

	protected boolean shouldRefreshOnResume()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initLoaders();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (shouldRefreshOnResume() || !loaded)
			dispatchLoadersRefresh(false);
	}

	/** A loader's document, on the main thread. */
	void loaded(int type, Node node)
	{
		loaded = true;
		loadWithNode(type, node);
		populate(type);
	}

	void setSpinnerShown(boolean shown)
	{
		if (getActivity() instanceof YinzActivity)
			((YinzActivity) getActivity()).setSpinnerShown(shown);
	}
}
