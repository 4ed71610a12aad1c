package com.belravel.nba.mobile.util.config;

import android.content.Context;
import android.graphics.Color;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings; which app of the family this is comes from APP_ID.
 */
public class Config extends BaseConfig
{
	public static int ARTICLE_TEXT_SIZE;
	/** Asset path of the bold primary font. */
	public static String FONT_PRIMARY_BOLD;
	/** Where team logos are: a format of the logo id and the background (dark or light). */
	public static String LOGO_URL;
	/** Each team's primary colour by logo id, from the Team elements (LogoId, PrimaryColor). */
	public static final Map<String, Integer> TEAM_PRIMARY_COLORS = new HashMap<String, Integer>();

	public static void load(Context context)
	{
		BaseConfig.load(context);
		ARTICLE_TEXT_SIZE = config.getIntAttributeWithName("ArticleTextSize", 16);
		FONT_PRIMARY_BOLD = config.getAttributeWithName("FontPrimaryBold");
		LOGO_URL = config.getAttributeWithName("LogoUrl");
		for (Node team : config.getChildrenWithName("Team"))
			TEAM_PRIMARY_COLORS.put(team.getAttributeWithName("LogoId"), Color.parseColor(team.getAttributeWithName("PrimaryColor")));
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
