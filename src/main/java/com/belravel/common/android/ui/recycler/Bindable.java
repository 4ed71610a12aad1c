package com.belravel.common.android.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that shows one item.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder
{
	public Bindable(View itemView)
	{
		super(itemView);
	}

	public abstract void bind(T item);
}
