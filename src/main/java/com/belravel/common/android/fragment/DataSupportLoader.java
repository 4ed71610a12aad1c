package com.belravel.common.android.fragment;

import android.content.Context;

import com.belravel.common.android.R;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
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
 * Loads one feed document for a LoadingSupportFragment: base_url + loading path + loading id, or
 * the canned raw document when canned loading is enabled and the app runs canned. The parsed
 * document goes to the fragment's loadWithNode and populate under this loader's type.
 */
public abstract class DataSupportLoader
{
	private final int type;
	private final LoadingSupportFragment fragment;
	private Subscription subscription;
	private boolean loading;

	public DataSupportLoader(int type, LoadingSupportFragment fragment)
	{
		this.type = type;
		this.fragment = fragment;
	}

	/** The string resource of the feed's path under base_url. */
	protected abstract int getLoadingPath();

	/** Appended to the loading path; null for none. */
	protected String getLoadingId()
	{
		return null;
	}

	protected boolean cannedEnabled()
	{
		return BaseConfig.CANNED;
	}

	/** The raw resource loaded instead of the feed when canned loading is enabled. */
	protected int getCannedLoadingId()
	{
		return 0;
	}

	/** When false, the fragment populates without a load. */
	protected boolean loadRequired()
	{
		return true;
	}

	public boolean isLoading()
	{
		return loading;
	}

	/** Loads the document again; isUserRequested: the user asked for it. */
	public void dispatchLoad(boolean isUserRequested)
	{
		if (!loadRequired())
		{
			fragment.populate(type);
			return;
		}
		if (subscription != null)
			subscription.unsubscribe();
		final Context context = fragment.getContext().getApplicationContext();
		final int canned = cannedEnabled() ? getCannedLoadingId() : 0;
		final String id = getLoadingId();
		final String url = context.getString(R.string.base_url) + context.getString(getLoadingPath()) + (id == null ? "" : id);
		loading = true;
		fragment.setSpinnerShown(true);
		subscription = Observable.fromCallable(new Callable<Node>() {
			public Node call() throws Exception {
				return fetch(context, canned, url);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Node>() {
					public void call(Node node) {
						finished();
						if (fragment.isAdded())
							fragment.loaded(type, node);
					}
				}, new Action1<Throwable>() {
					public void call(Throwable error) {
						finished();
						DLog.e("Loading failed", error instanceof Exception ? (Exception) error : new Exception(error));
						if (fragment.isAdded())
							Popup.popup(fragment.getActivity(), context.getString(R.string.loading_error_title), context.getString(R.string.loading_error_message));
					}
				});
	}

	private void finished()
	{
		loading = false;
		if (!fragment.isLoading())
			fragment.setSpinnerShown(false);
	}

	private static Node fetch(Context context, int canned, String url) throws IOException
	{
		byte[] bytes;
		if (canned != 0)
			bytes = ConfigLoader.readAll(context.getResources().openRawResource(canned));
		else
		{
			Request request = new Request.Builder()
					.url(ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS))
					.headers(ConnectionFactory.validHeadersFrom(ConnectionFactory.DEFAULT_HEADERS))
					.build();
			try (Response response = OkConnectionFactory.getOkHttpClient().newCall(request).execute()) {
				if (!response.isSuccessful())
					throw new IOException("HTTP " + response.code() + " for " + url);
				bytes = response.body().bytes();
			}
		}
		Node node = NodeFactory.nodeFromBytes(bytes);
		if (node == null)
			throw new IOException("Not an XML document");
		return node;
	}
}
