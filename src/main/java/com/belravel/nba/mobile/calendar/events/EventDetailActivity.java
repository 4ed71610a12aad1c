/*
 * Shows one event's detail screen on top of the loading framework of LoadingActivity. An event id
 * arrives through the intent built by createIntent, identifies the load and the analytics, and is
 * parsed into EventDetailData by loadWithNode. populateViews inflates and binds the layout,
 * populate fills it from data, and the share and ticket buttons act on the same data. Both data
 * and the id are kept across recreation, so a restored screen does not need to load again.
 */
package com.belravel.nba.mobile.calendar.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobile.widget.DateWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventDetailActivity extends LoadingActivity
{
	/**
	 * When set, this hook replaces the default intent for every caller of createIntent.
	 */
	public static CustomizeEventDetail customizeEventDetail;
	
	public interface CustomizeEventDetail
	{
		Intent getIntent(Context context, String eventId);
	}

	public static Intent createIntent(Context context, String eventId)
	{
		if(customizeEventDetail != null){
			return customizeEventDetail.getIntent(context, eventId);
		}
		else
		{
			Intent i = new Intent(context, EventDetailActivity.class);
			i.putExtra(EXTRA_ID, eventId);
			return i;
		}
	}

	public static final String EXTRA_ID="blog article extra article id";

	public static final String SAVE_INSTANCE_EVENT_DATA = "Event detail Activity event data";
	public static final String SAVE_INSTANCE_EVENT_ID = "Event detail Activity event id";


	protected EventDetailData data;
	private String eventId;
	private ShareLauncher mShareLauncher;

	@BindView(R.id.date_widget) DateWidget mDateWidget;
	@BindView(R.id.event_buy_tickets_button) View ticketsButton;
	@BindView(R.id.event_image) ImageView eventImageView;
	@BindView(R.id.event_title) TextView mEventTitle;
	@BindView(R.id.event_date_time) TextView mEventDateTime;
	@BindView(R.id.event_description) TextView mEventDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The id from the intent is read first; a saved state, when present, then overrides it
		// together with the already loaded data.
		eventId = getIntent().getStringExtra(EXTRA_ID);
		if (savedInstanceState != null) {
			data = (EventDetailData) savedInstanceState.getSerializable(SAVE_INSTANCE_EVENT_DATA);
			eventId = savedInstanceState.getString(SAVE_INSTANCE_EVENT_ID);
		}

		mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());

		// The fields above are set before the base onCreate runs, so any overridden hook it calls
		// already sees the id, the restored data and the share launcher.
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (data != null) {
			// data is written only when loaded; after restoring without it, getSerializable gives
			// null and loadRequired asks for a fresh load.
			outState.putSerializable(SAVE_INSTANCE_EVENT_DATA, data);
		}
		outState.putString(SAVE_INSTANCE_EVENT_ID, eventId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		titlebar.setAdditionalRightIconButton(this, R.drawable.icon_share, new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				onClickShare();
			}
		}, 1);
	}

	private void onClickShare()
	{
		// The share launcher is handed the current data at click time, so it shares whatever has
		// loaded by then, which may still be null.
		mShareLauncher.setShareData(data);
		Popup.sharePopup(this, mShareLauncher);
	}

	@Override
	protected String getLoadingId() {
		return eventId;
	}

	public static ArrayList<Integer> canned_events;

	@Override
	protected int getCannedLoadingId() {
		int id = 0;
		try
		{
			// Event ids are one-based, so id "3" reads index 2. A non-numeric id falls back to
			// index 0. canned_events must be set and long enough.
			id = Integer.parseInt(eventId) - 1;
		}
		catch(NumberFormatException e)
		{
			DLog.v("Caught NFE parsing event id");
		}
		return canned_events.get(id);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENT_DETAIL;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new EventDetailData(node);
	}

	@Override
	public boolean shouldAutoupdate()
	{
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

	@Override
	protected boolean loadRequired() {
		// A load happens only while no data is held; restored data skips it.
		return (data == null);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.event_detail_activity);
		ButterKnife.bind(this);
		// The tickets button starts hidden and is revealed by populate only when a ticket URL
		// exists.
		ticketsButton.setVisibility(View.INVISIBLE);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void populate() {
		// Visibility set here is overridden by the final check at the end of this method.
		if(data.ticketUrl != null && !data.ticketUrl.trim().isEmpty()) {
			ticketsButton.setVisibility(View.VISIBLE);
		}

		// Without a date both the date widget and the date-time line are left unset; the widget is
		// removed from the layout with GONE.
		if (data.date != null) {
			mDateWidget.setDate(data.date);
		} else {
			mDateWidget.setVisibility(View.GONE);
		}

		mEventTitle.setText(data.title);
		mEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE + 4);

		if (data.date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEE h:mma"); // Tue 7:00PM
			mEventDateTime.setText(sdf.format(data.date));
		}

		mEventDescription.setText(data.info);
        mEventDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE);

		if(titlebar != null){
			// The screen title mirrors the event title only when the base class has created a
			// titlebar.
			setTitle(data.title);
		}

		if (!TextUtils.isEmpty(data.imageUrl)) {
			Picasso.with(this).load(data.imageUrl).into(eventImageView);
		}

		// This last assignment decides the button: a null or empty ticket URL removes it with
		// GONE, anything else shows it, including a URL of only spaces.
		ticketsButton.setVisibility(TextUtils.isEmpty(data.ticketUrl) ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.event_buy_tickets_button)
	void onClickTickets() {
		Intent i = new Intent(EventDetailActivity.this, WebActivity.class);
		i.putExtra(WebActivity.EXTRA_URL, data.ticketUrl);
		i.putExtra(WebActivity.EXTRA_TITLE, "Buy Tickets");
		super.startActivity(i);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the share launcher, and the base class's handler is not called.
		mShareLauncher.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getAnalyticsMajorResource() { return R.string.analytics_res_major_event_detail; }

	@Override
	public String getAnalyticsMinorString() {
		// The event id also serves as the analytics minor string, and it was passed to the share
		// launcher in onCreate.
		return eventId;
	}

}
