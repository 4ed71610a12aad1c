/*
 * Maps a media type to its generic drawable and decodes it into a new Bitmap on every call, with
 * nothing cached.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belravel.common.android.model.MediaItem;
import com.belravel.lfp.ovi.R;

/**
 * The generic picture of each media type, shown until an item's own image is there.
 */
public class MediaIconFactory
{
	public static Bitmap getGenericBitmap(Context context, MediaItem.Type type)
	{
		// Any other type, and null, keeps the default card thumbnail.
		int icon = R.drawable.cardthumb_default;
		if (type == MediaItem.Type.PHOTOS)
			icon = R.drawable.media_icon_gallery;
		else if (type == MediaItem.Type.VIDEO)
			icon = R.drawable.media_icon_video;
		else if (type == MediaItem.Type.NEWS)
			icon = R.drawable.media_icon_news;
		else if (type == MediaItem.Type.MULTIPLE)
			icon = R.drawable.media_icon_multimedia;
		return BitmapFactory.decodeResource(context.getResources(), icon);
	}
}
