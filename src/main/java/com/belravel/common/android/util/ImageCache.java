package com.belravel.common.android.util;

import android.graphics.Bitmap;

public class ImageCache
{
	/**
	 * Told when an image asked for has arrived; tag is what the caller passed with the request.
	 */
	public interface ImageCacheListener
	{
		void onImageRetreived(String url, Bitmap bitmap, Object tag);
	}
}
