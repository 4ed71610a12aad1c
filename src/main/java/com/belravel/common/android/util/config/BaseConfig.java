package com.belravel.common.android.util.config;

import android.content.Context;
import android.content.res.Configuration;

import com.belravel.common.android.xml.Node;

/**
 * Settings every app of the framework has, read at start from res/raw/config.xml.
 */
public class BaseConfig
{
	public static String APP_ID;
	public static boolean CANNED;
	/** Whether the app switches between several content servers. */
	public static boolean MULTIPLE_URLS;
	/** The id of the content server in use when there are several. */
	public static String CURRENT_URL_ID;
	public static boolean isTABLET;

	protected static Node config;

	public static void load(Context context)
	{
		ConfigLoader.init(context);
		config = ConfigLoader.retrieveConfig("config");
		APP_ID = config.getAttributeWithName("AppId");
		CANNED = config.getBooleanAttributeWithName("Canned");
		MULTIPLE_URLS = config.getBooleanAttributeWithName("MultipleUrls");
		CURRENT_URL_ID = config.getAttributeWithName("CurrentUrlId");
		isTABLET = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
