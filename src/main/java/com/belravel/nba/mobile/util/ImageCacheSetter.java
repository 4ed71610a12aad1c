/*
 * Listens for ImageCache results and puts each non-null bitmap into the single ImageView it was
 * built with; the url and tag are not checked.
 */
package com.belravel.nba.mobile.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belravel.common.android.util.ImageCache;

/**
 * Shows each image it is handed in its ImageView.
 */
public class ImageCacheSetter implements ImageCache.ImageCacheListener
{
	private final ImageView imageView;

	public ImageCacheSetter(ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag)
	{
		// A null bitmap leaves whatever the view already shows in place.
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
