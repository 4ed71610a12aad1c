/*
 * Drives one screen's load cycle. onCreate builds the views and title bar, then loads, or
 * populates at once when loadRequired is false. The refresh button, the autoupdate callback and
 * onCreate all lead into load, which runs fetch on an IO thread and returns to the main thread for
 * loadWithNode and then populate. At most one load subscription is live at a time.
 */
package com.belravel.common.android.loading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belravel.common.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A screen that shows one feed document: it loads base_url + loading path + loading id (or the
 * canned raw document when the app runs canned), hands the parsed document to loadWithNode, then
 * populates its views. It reloads on its refresh button and, while shown, every autoupdate period.
 */
public abstract class LoadingActivity extends YinzActivity implements AutoupdateManager.AutoupdatingActivity, View.OnClickListener
{
	protected final Handler mainHandler = new Handler(Looper.getMainLooper());
	protected Titlebar titlebar;
	private View refreshButton;
	/**
	 * The live load, if any; it is cancelled before each new load and in onDestroy, so an older or
	 * late result never reaches the views.
	 */
	private Subscription loading;

	/** The string resource of the feed's path under base_url. */
	protected abstract int getLoadingPath();

	protected abstract void loadWithNode(Node node);

	protected abstract void populateViews();

	protected abstract void populate();

	/** Appended to the loading path; null for none. */
	protected String getLoadingId()
	{
		return null;
	}

	/** The feed's URL: base_url + loading path + loading id. */
	protected String getLoadingUrl()
	{
		String id = getLoadingId();
		return getString(R.string.base_url) + getString(getLoadingPath()) + (id == null ? "" : id);
	}

	/** The raw resource loaded instead of the feed when the app runs canned. */
	protected int getCannedLoadingId()
	{
		return 0;
	}

	protected boolean usesRefreshButton()
	{
		return false;
	}

	protected boolean loadRequired()
	{
		return true;
	}

	public boolean shouldAutoupdate()
	{
		return true;
	}

	protected int getAnalyticsMajorResource()
	{
		return 0;
	}

	@Override
	public String getAnalyticsMajorString()
	{
		// A zero resource gives null, and YinzActivity then records no page view for this screen.
		return getAnalyticsMajorResource() == 0 ? null : getString(getAnalyticsMajorResource());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		populateViews();
		populateTitlebar();
		if (loadRequired())
			load();
		else
			populate();
	}

	protected void populateTitlebar()
	{
		// Without an action bar the titlebar stays null and no refresh button exists, so onClick
		// never reloads.
		if (getSupportActionBar() == null)
			return;
		titlebar = new Titlebar(this, getSupportActionBar());
		if (usesRefreshButton())
			refreshButton = titlebar.setAdditionalRightIconButton(this, R.drawable.icon_refresh, this, 0);
	}

	@Override
	public void onClick(View v)
	{
		if (v != null && v == refreshButton)
			load();
	}

	@Override
	public void autoupdate()
	{
		load();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The period is read from preferences on every resume, defaulting to DEFAULT_PERIOD, and
		// stored in the shared static field before updating starts, so a changed setting applies
		// from the next resume.
		AutoupdateManager.AUTOUPDATE_PERIOD = getSharedPreferences(AutoupdateManager.PREFERENCES_FILE_NAME, MODE_PRIVATE)
				.getLong(AutoupdateManager.PREFERENCE_AUTOREFRESH_PERIOD, AutoupdateManager.DEFAULT_PERIOD);
		AutoupdateManager.startUpdating(this, mainHandler);
	}

	@Override
	protected void onPause()
	{
		// Stopped before super.onPause so that no autoupdate load starts for a screen leaving the
		// foreground.
		AutoupdateManager.stopUpdating();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (loading != null)
			loading.unsubscribe();
		super.onDestroy();
	}

	protected void load()
	{
		// Unsubscribing drops the previous request's result, so a refresh tapped during a load
		// populates only once, from the newest data.
		if (loading != null)
			loading.unsubscribe();
		showSpinner();
		loading = Observable.fromCallable(new Callable<Node>() {
			public Node call() throws Exception {
				return fetch();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Node>() {
					public void call(Node node) {
						hideSpinner();
						loadWithNode(node);
						populate();
					}
				}, new Action1<Throwable>() {
					// On failure the spinner is hidden and the views keep what they last showed;
					// nothing retries until the next refresh or autoupdate.
					public void call(Throwable error) {
						hideSpinner();
						DLog.e("Loading failed", error instanceof Exception ? (Exception) error : new Exception(error));
						Popup.popup(LoadingActivity.this, getString(R.string.loading_error_title), getString(R.string.loading_error_message));
					}
				});
	}

	private Node fetch() throws IOException
	{
		byte[] bytes;
		// Canned data needs both the global CANNED flag and a non-zero raw id; otherwise the feed
		// is fetched with DEFAULT_PARAMETERS in the query and DEFAULT_HEADERS.
		if (BaseConfig.CANNED && getCannedLoadingId() != 0)
			bytes = ConfigLoader.readAll(getResources().openRawResource(getCannedLoadingId()));
		else
		{
			String url = getLoadingUrl();
			Request request = new Request.Builder()
					.url(ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS))
					.headers(ConnectionFactory.validHeadersFrom(ConnectionFactory.DEFAULT_HEADERS))
					.build();
			Response response = OkConnectionFactory.getOkHttpClient().newCall(request).execute();
			try {
				// A non-2xx status becomes an IOException, as does a body that parses to no node,
				// and both reach the error handler in load; finally closes the response on every
				// path.
				if (!response.isSuccessful())
					throw new IOException("HTTP " + response.code() + " for " + url);
				bytes = response.body().bytes();
			} finally {
				response.close();
			}
		}
		Node node = NodeFactory.nodeFromBytes(bytes);
		if (node == null)
			throw new IOException("Not an XML document");
		return node;
	}
}
