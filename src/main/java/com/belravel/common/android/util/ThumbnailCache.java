package com.belravel.common.android.util;

import android.os.Handler;

/**
 * The players' thumbnails, one cache shared by the screens that show them.
 */
public class ThumbnailCache extends ImageCache
{
	private static final ThumbnailCache thumbnails = new ThumbnailCache();

	private ThumbnailCache()
	{
		super(100);
	}

	/** See {@link ImageCache#retreive}. */
	public static void retreiveImage(Handler handler, String url, ImageCacheListener listener, Object tag)
	{
		thumbnails.retreive(handler, url, listener, tag);
	}
}
