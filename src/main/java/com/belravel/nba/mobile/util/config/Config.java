package com.belravel.nba.mobile.util.config;

import android.content.Context;

import com.belravel.common.android.util.config.BaseConfig;

/**
 * The app's settings; which app of the family this is comes from APP_ID.
 */
public class Config extends BaseConfig
{
	public static int ARTICLE_TEXT_SIZE;
	/** Asset path of the bold primary font. */
	public static String FONT_PRIMARY_BOLD;

	public static void load(Context context)
	{
		BaseConfig.load(context);
		ARTICLE_TEXT_SIZE = config.getIntAttributeWithName("ArticleTextSize", 16);
		FONT_PRIMARY_BOLD = config.getAttributeWithName("FontPrimaryBold");
	}

	public static boolean isLFPApp()
	{
		return "LFP".equalsIgnoreCase(APP_ID);
	}

	public static boolean isFAApp()
	{
		return "FA".equalsIgnoreCase(APP_ID);
	}

	public static boolean isWolvesApp()
	{
		return "WOLVES".equalsIgnoreCase(APP_ID);
	}

	public static boolean isAFLApp()
	{
		return "AFL".equalsIgnoreCase(APP_ID);
	}

	public static boolean isNBLApp()
	{
		return "NBL".equalsIgnoreCase(APP_ID);
	}

	public static boolean isNBADLeagueApp()
	{
		return "NBADL".equalsIgnoreCase(APP_ID);
	}
}
