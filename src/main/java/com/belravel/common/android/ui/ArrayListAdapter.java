/*
 * Adapts an ArrayList to a BaseAdapter by turning each position-based framework call into an item
 * lookup through itemAtIndex. Subclasses build each row from the item and a view type chosen by
 * getItemViewType(T), which defaults to 0, and every row is enabled unless isEnabled(T) is
 * overridden.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList; subclasses make each item's view.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter
{
	protected final LayoutInflater inflate;
	protected final ViewFormatter format = new ViewFormatter();
	private ArrayList<T> items = new ArrayList<T>();

	public ArrayListAdapter(Context context)
	{
		inflate = LayoutInflater.from(context);
	}

	protected abstract View getView(View convertView, T item, int type);

	public void setItems(ArrayList<T> items)
	{
		// The list is kept as the same reference, so changes made to it later show only after
		// notifyDataSetChanged is called again.
		this.items = items;
		notifyDataSetChanged();
	}

	/** The item at this position, or null outside the list. */
	public T itemAtIndex(int index)
	{
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return itemAtIndex(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		T item = itemAtIndex(position);
		// A position outside the list reaches the subclass as a null item.
		return getView(convertView, item, getItemViewType(item));
	}

	@Override
	public int getItemViewType(int position)
	{
		return getItemViewType(itemAtIndex(position));
	}

	public int getItemViewType(T item)
	{
		return 0;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return isEnabled(itemAtIndex(position));
	}

	public boolean isEnabled(T item)
	{
		return true;
	}
}
