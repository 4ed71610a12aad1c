package com.belravel.common.integration.util;

import android.content.Context;

import com.belravel.common.android.util.YCUrl;

/**
 * Opens the screen a link points to.
 */
public interface URLResolver
{
	/** How the screen is opened: PUSH_TOP puts it on top of the current one. */
	enum LaunchType { PUSH_TOP }

	void resolveUrl(YCUrl url, Context context, LaunchType launchType);
}
