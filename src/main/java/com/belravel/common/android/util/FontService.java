package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the app's fonts, loaded once each from the assets.
 */
public class FontService
{
	private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * Gives a TextView the font at this asset path, in the style (Typeface.NORMAL, BOLD...).
	 */
	public static void applyTypeface(Context context, String assetPath, View view, int style)
	{
		if (!(view instanceof TextView))
			return;
		Typeface typeface;
		synchronized (typefaces)
		{
			typeface = typefaces.get(assetPath);
			if (typeface == null)
			{
				typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				typefaces.put(assetPath, typeface);
			}
		}
		((TextView) view).setTypeface(typeface, style);
	}
}
