package com.belravel.nba.mobile.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The app's binding adapters: colour strings (e.g. "#0D47A1") to backgrounds and text colours,
 * and image URLs loaded through Picasso. An empty value leaves the view as it is.
 */
public class CustomBindingAdapter
{
	public static void setBackgroundFromColorString(View view, String color)
	{
		if (!TextUtils.isEmpty(color))
			view.setBackgroundColor(Color.parseColor(color));
	}

	public static void setTextColorFromColorString(TextView view, String color)
	{
		if (!TextUtils.isEmpty(color))
			view.setTextColor(Color.parseColor(color));
	}

	public static void loadImage(ImageView view, String url)
	{
		if (!TextUtils.isEmpty(url))
			Picasso.with(view.getContext()).load(url).into(view);
	}
}
