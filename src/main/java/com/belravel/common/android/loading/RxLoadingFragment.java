/*
 * Runs one load stream per visit. onResume subscribes to a tick stream; each tick builds the URL
 * and parameter map from the overridable observables, then fetches and parses off the main thread,
 * and the cast result goes to onDataAvailable on the main thread. onPause cancels the stream. A
 * failure is logged per tick and does not end the stream.
 */
package com.belravel.common.android.loading;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A fragment that shows one feed document. Its URL is getLoadingUrlObservable's, or else
 * base_url + loading path + loading id; the additional parameters (alone) make its query. The parsed
 * document reaches onDataAvailable on the main thread each time the fragment resumes and, when
 * it auto-updates, every autoupdate period while it is shown.
 */
public abstract class RxLoadingFragment<T> extends YinzSupportFragment
{
	protected LayoutInflater inflate;
	private Subscription loading;

	protected abstract Class<T> getClazz();

	protected abstract void onDataAvailable(T data);

	protected int getLayoutId()
	{
		return 0;
	}

	protected Observable<String> getLoadingUrlObservable()
	{
		// With the default path and id observables both emitting an empty string, the URL is
		// base_url alone; a null id also adds nothing.
		return Observable.zip(getLoadingPathObservable(), getLoadingIdObservable(), new Func2<String, String, String>() {
			public String call(String path, String id) {
				return getString(R.string.base_url) + path + (id == null ? "" : id);
			}
		});
	}

	protected Observable<String> getLoadingPathObservable()
	{
		return Observable.just("");
	}

	protected Observable<String> getLoadingIdObservable()
	{
		return Observable.just("");
	}

	protected Observable<Map<String, String>> getAdditionalParametersMapObservable()
	{
		return Observable.just(Collections.<String, String>emptyMap());
	}

	public boolean shouldAutoUpdate()
	{
		return false;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		inflate = LayoutInflater.from(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		long period = getContext().getSharedPreferences(AutoupdateManager.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
				.getLong(AutoupdateManager.PREFERENCE_AUTOREFRESH_PERIOD, AutoupdateManager.DEFAULT_PERIOD);
		// interval(0, period) ticks at once and then every period milliseconds: a stored period of
		// 30000 loads on resume, then 30 s and 60 s later. Without auto-update there is a single
		// tick.
		Observable<Long> ticks = shouldAutoUpdate() ? Observable.interval(0, period, TimeUnit.MILLISECONDS) : Observable.just(0L);
		showSpinner();
		// onBackpressureDrop discards ticks that concatMap has not requested rather than queuing
		// them, and concatMap runs one load at a time in tick order.
		loading = ticks.onBackpressureDrop().concatMap(new Func1<Long, Observable<T>>() {
			public Observable<T> call(Long tick) {
				// Turning each error into an empty result keeps the tick stream alive, so one
				// failed load does not stop later auto-updates.
				return load().onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
					public Observable<T> call(Throwable error) {
						DLog.e("Loading failed", error instanceof Exception ? (Exception) error : new Exception(error));
						// The error arrives off the main thread, so hiding the spinner is
						// scheduled onto the main thread.
						AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
							public void call() {
								hideSpinner();
							}
						});
						return Observable.empty();
					}
				});
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<T>() {
					public void call(T data) {
						hideSpinner();
						onDataAvailable(data);
					}
				});
	}

	@Override
	public void onPause()
	{
		// Unsubscribing stops the ticks and discards any load still running, so onDataAvailable
		// never fires after the fragment has paused.
		if (loading != null)
			loading.unsubscribe();
		super.onPause();
	}

	private Observable<T> load()
	{
		// Each tick calls the observable getters afresh, so overrides can supply a new URL or new
		// parameters per load. With the default just observables, fetch runs on the IO thread
		// chosen by subscribeOn.
		return Observable.zip(getLoadingUrlObservable(), getAdditionalParametersMapObservable(),
				new Func2<String, Map<String, String>, T>() {
					public T call(String url, Map<String, String> parameters) {
						return fetch(url, parameters);
					}
				}).subscribeOn(Schedulers.io());
	}

	private T fetch(String url, Map<String, String> parameters)
	{
		// Only the given parameters form the query, not DEFAULT_PARAMETERS, while DEFAULT_HEADERS
		// are always sent.
		Request request = new Request.Builder()
				.url(ConnectionFactory.addQueryParameters(url, parameters))
				.headers(ConnectionFactory.validHeadersFrom(ConnectionFactory.DEFAULT_HEADERS))
				.build();
		try (Response response = OkConnectionFactory.getOkHttpClient().newCall(request).execute()) {
			if (!response.isSuccessful())
				throw new IOException("HTTP " + response.code() + " for " + url);
			// A root node that isn't a T throws ClassCastException, and a failed parse casts to
			// null and throws below; both reach the per-tick error handler.
			T data = getClazz().cast(NodeFactory.nodeFromBytes(response.body().bytes()));
			if (data == null)
				throw new IOException("Not an XML document: " + url);
			return data;
		} catch (IOException e) {
			// Wrapped unchecked because Func2 cannot throw IOException; the error still reaches
			// onErrorResumeNext.
			throw new RuntimeException(e);
		}
	}

	protected void showSpinner()
	{
		if (getActivity() instanceof YinzActivity)
			((YinzActivity) getActivity()).setSpinnerShown(true);
	}

	protected void hideSpinner()
	{
		if (getActivity() instanceof YinzActivity)
			((YinzActivity) getActivity()).setSpinnerShown(false);
	}
}
