package com.belravel.common.android.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.belravel.common.android.R;

/**
 * What this app changes in the framework's shared screens, from its resources.
 */
public class AppCustomizations
{
	private final Context context;

	AppCustomizations(Context context)
	{
		this.context = context;
	}

	/** Gives text on the app's buttons the app's button text colour. */
	public void overrideTextColor(TextView textView)
	{
		textView.setTextColor(ContextCompat.getColor(context, R.color.button_text));
	}

	/** Whether standings tables draw the divider their data marks. */
	public boolean useStandingsDivider()
	{
		return context.getResources().getBoolean(R.bool.use_standings_divider);
	}
}
