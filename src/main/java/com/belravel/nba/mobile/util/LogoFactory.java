package com.belravel.nba.mobile.util;

import com.belravel.nba.mobile.util.config.Config;

import java.util.Locale;

/**
 * Team logos: each logo id has a version for dark and one for light backgrounds, at the app's
 * LogoUrl setting.
 */
public class LogoFactory
{
	public enum BackgroundType { DARK, LIGHT }

	public static String logoUrl(String logoId, BackgroundType background)
	{
		return String.format(Locale.US, Config.LOGO_URL, logoId, background.name().toLowerCase(Locale.US));
	}
}
