package com.belravel.common.android.loading;

import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * A loading screen whose feed is shown as a list: the layout holds a ListView with id list.
 */
public abstract class ListLoadingActivity<T> extends LoadingActivity implements AdapterView.OnItemClickListener
{
	protected ListView list;
	protected ArrayListAdapter<T> listAdapter;

	protected abstract int getLayoutId();

	protected abstract ArrayListAdapter<T> getAdapter();

	@Override
	protected void populateViews()
	{
		setContentView(getLayoutId());
		list = findViewById(R.id.list);
		listAdapter = getAdapter();
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
	}
}
