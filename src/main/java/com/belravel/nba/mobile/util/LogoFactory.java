package com.belravel.nba.mobile.util;

import android.graphics.Color;
import android.os.Handler;

import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.config.Config;

import java.util.Locale;

/**
 * Team logos: each logo id has a version for dark and one for light backgrounds, at the app's
 * LogoUrl setting.
 */
public class LogoFactory
{
	public enum BackgroundType { DARK, LIGHT }

	private static final ImageCache logos = new ImageCache(32);

	/** The team's primary colour (Config.TEAM_PRIMARY_COLORS), dark grey for a team it hasn't. */
	public static int primaryColorIntForLogoId(String logoId)
	{
		Integer color = Config.TEAM_PRIMARY_COLORS.get(logoId);
		return color == null ? Color.DKGRAY : color;
	}

	public static String logoUrl(String logoId, BackgroundType background)
	{
		return String.format(Locale.US, Config.LOGO_URL, logoId, background.name().toLowerCase(Locale.US));
	}

	/**
	 * Hands the team's logo (its logo id is the tri code in lower case) to the listener on the
	 * handler's thread.
	 */
	public static void logoForTriCode(String triCode, BackgroundType background, Handler handler, ImageCache.ImageCacheListener listener, Object tag)
	{
		logos.retreive(handler, logoUrl(triCode.toLowerCase(Locale.US), background), listener, tag);
	}
}
