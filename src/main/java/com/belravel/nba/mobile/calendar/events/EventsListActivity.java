/*
 * Lists upcoming events in a list screen built on ListLoadingActivity. loadWithNode parses the
 * response into EventsData, populate turns each event into an EventRow for EventsListAdapter, and
 * onItemClick sends a tapped event either to the web screen or to EventDetailActivity. The
 * activity also serves as the adapter's image listener and click listener, and offers a static
 * helper that opens a tweet.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nba.mobile.twitter.tweet.TweetData;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;

public class EventsListActivity extends ListLoadingActivity<EventRow> implements ImageCache.ImageCacheListener, View.OnClickListener
{
	private EventsData data;
	
	

	@Override
	protected int getAnalyticsMajorResource() { return R.string.analytics_res_major_event_calendar; }
	

	@Override
	protected int getCannedLoadingId() {
		return R.raw.twitter;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.events_list_activity;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENTS_LIST;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new EventsData(node);
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	protected void populate() {
		ArrayList<EventRow> rows = new ArrayList<EventRow>();

		// One row per parsed event, in list order; the adapter's items are replaced as a whole on
		// each populate.
		for(VenueEvent event : data){
			rows.add(new EventRow(event));
		}
		
		listAdapter.setItems(rows);
		// invalidateViews redraws the visible rows so they show the new items.
		list.invalidateViews();
	}
	
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		
		setTitle("UPCOMING EVENTS");
	}


	@Override
	protected ArrayListAdapter<EventRow> getAdapter() {
		return new EventsListAdapter(this, mainHandler, this);
	}
	
	
	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag) {

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// A position with no row returns null and the tap is ignored.
		EventRow row = listAdapter.itemAtIndex(pos);
		if (row == null)
			return;
		
		VenueEvent event = row.event;
		switch(row.type)
		{
			// Both row types share the same handling.
			case SIMPLE_EVENT:
			case EVENT:
				// Web events open their page; the others open the event's detail screen
				if (event.detail_type != VenueEvent.DetailType.WEB)
					super.startActivity(EventDetailActivity.createIntent(this, event.id));
				else
				{
					Intent i = new Intent(EventsListActivity.this, WebActivity.class);
					i.putExtra(WebActivity.EXTRA_URL, event.url);
					// The web screen gets its own analytics major string, with the event id as the
					// minor string, matching the detail screen's analytics.
					i.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR, getResources().getString(R.string.analytics_res_major_event_detail_web));
					i.putExtra(WebActivity.EXTRA_ANALYTICS_MINOR, event.id);
					i.putExtra(WebActivity.EXTRA_TITLE, event.title);
					super.startActivity(i);
				}
				break;
			// Any other row type does nothing when tapped.
			default:
		}

		
		
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	
	/**
	 * Builds the tweet screen intent from the given context, so it can be called from outside this
	 * activity; a null hashtags value is sent as an empty string.
	 */
	public static void openTweet(Context context, Tweet tweet, String hashtags)
	{
		Intent i = new Intent(context, TweetActivity.class);
		i.putExtra("Tweet activity extra tweet", new TweetData(tweet));
		i.putExtra("Tweet activity extra hashtags", hashtags == null ? "" : hashtags);
		context.startActivity(i);
	}
}
