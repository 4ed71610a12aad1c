package com.belravel.common.android.util;

import java.io.Serializable;

/**
 * A link that may point into the app itself: yc://feature/NAME/?parameters opens one of its
 * screens (see YCUrlResolver).
 */
public class YCUrl implements Serializable
{
	public final String url;

	public YCUrl(String url)
	{
		this.url = url;
	}

	public boolean isYCLink()
	{
		return url != null && url.regionMatches(true, 0, "yc://", 0, 5);
	}
}
