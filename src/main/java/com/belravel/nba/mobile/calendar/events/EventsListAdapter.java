package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.lfp.ovi.R;

/**
 * Renders EventRow items for the events list with a single no-image layout, whatever the row type.
 * Each view shows the month and day in the date widget, then the formatted date, the optional time
 * and the title, and is tagged with the event id. The view type and enabled methods key off
 * EventRow.Type.
 */
public class EventsListAdapter extends ArrayListAdapter<EventRow> {
	private ImageCache.ImageCacheListener listener;
	private Handler handler;
	
	public EventsListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener) {
		super(context);
		this.handler = handler;
		this.listener = listener;
	}
	

	@Override
	protected View getView(View convertView, EventRow item, int type) {
		
		// Both branches use the same layout, so the view type affects only how views are recycled.
		switch(item.type)
		{
			case SIMPLE_EVENT:
				return getSimpleEventView(convertView, item);
			default:
				return getSimpleEventView(convertView, item);
		}
		
	}
	
	
	private View getSimpleEventView(View convertView, EventRow row)
	{
		// A recycled view is reused as is; a new one is inflated only when none is passed in.
		if (convertView == null)
			convertView = inflate.inflate(R.layout.event_item_view_no_image, null);
		
		View v = convertView.findViewById(R.id.date_widget);
		format.formatTextView(v, R.id.month, row.event.month_short);
		format.formatTextView(v, R.id.day, row.event.day);
		
		
		format.formatTextView(convertView, R.id.event_item_date, row.event.date_formatted);
		// The time cell is blanked when show_time is false, which also clears any time left in a
		// recycled view.
		format.formatTextView(convertView, R.id.event_item_time, (row.event.show_time ? row.event.time_formatted : ""));
		format.formatTextView(convertView, R.id.event_item_title, row.event.title);
		
		convertView.setTag(row.event.id);
		return convertView;
	}
	
	
	
	@Override
	public int getItemViewType(EventRow object)
	{
		// The ordinal always lies between 0 and getViewTypeCount() minus 1, as the list requires
		// for view types.
		return object.type.ordinal();
	}
	
	@Override
	public int getViewTypeCount()
	{
		return EventRow.Type.values().length;
	}
	

	@Override
	public boolean isEnabled(EventRow row) {
		// Only EVENT and SIMPLE_EVENT rows are clickable; any other type is disabled and never
		// reaches onItemClick.
		switch(row.type)
		{
			case EVENT:
			case SIMPLE_EVENT:
				return true;
			default:
				return false;
		}
	}

}
