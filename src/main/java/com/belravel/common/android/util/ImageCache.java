package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.belravel.common.android.network.OkConnectionFactory;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Images by URL, kept in memory once fetched. Each request is answered through its listener on
 * the handler's thread, never before the request returns.
 */
public class ImageCache
{
	/**
	 * Told when an image asked for has arrived; tag is what the caller passed with the request.
	 */
	public interface ImageCacheListener
	{
		void onImageRetreived(String url, Bitmap bitmap, Object tag);
	}

	private final LruCache<String, Bitmap> images;

	public ImageCache(int maxImages)
	{
		images = new LruCache<String, Bitmap>(maxImages);
	}

	/**
	 * Fetches the image at url unless it is kept, then hands it (null when it could not be had) to
	 * the listener, if any, on the handler's thread (the main thread's when handler is null). No
	 * url asks for nothing.
	 */
	public void retreive(Handler handler, final String url, final ImageCacheListener listener, final Object tag)
	{
		if (url == null || url.isEmpty())
			return;
		final Handler answer = handler != null ? handler : new Handler(Looper.getMainLooper());
		Bitmap kept = images.get(url);
		if (kept != null)
		{
			deliver(answer, url, kept, listener, tag);
			return;
		}
		Observable.fromCallable(new Callable<Bitmap>() {
			public Bitmap call() throws Exception {
				return fetch(url);
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Action1<Bitmap>() {
			public void call(Bitmap bitmap) {
				images.put(url, bitmap);
				deliver(answer, url, bitmap, listener, tag);
			}
		}, new Action1<Throwable>() {
			public void call(Throwable error) {
				DLog.v("Image not had: " + url + ": " + error);
				deliver(answer, url, null, listener, tag);
			}
		});
	}

	private static void deliver(Handler handler, final String url, final Bitmap bitmap, final ImageCacheListener listener, final Object tag)
	{
		if (listener != null)
			handler.post(new Runnable() {
				public void run() {
					listener.onImageRetreived(url, bitmap, tag);
				}
			});
	}

	private static Bitmap fetch(String url) throws IOException
	{
		try (Response response = OkConnectionFactory.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			byte[] bytes = response.isSuccessful() ? response.body().bytes() : null;
			Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null)
				throw new IOException("No image at " + url + " (HTTP " + response.code() + ")");
			return bitmap;
		}
	}
}
