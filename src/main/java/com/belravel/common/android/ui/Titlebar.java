package com.belravel.common.android.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The screen's action bar, with icon buttons on its right.
 */
public class Titlebar
{
	private final LinearLayout rightButtons;

	public Titlebar(Activity activity, ActionBar actionBar)
	{
		rightButtons = new LinearLayout(activity);
		actionBar.setCustomView(rightButtons, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
		actionBar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Adds an icon button at index among the right-hand buttons (at their end if there are
	 * fewer) and returns it.
	 */
	public View setAdditionalRightIconButton(Activity activity, int iconId, View.OnClickListener listener, int index)
	{
		ImageButton button = new ImageButton(activity);
		button.setImageResource(iconId);
		button.setBackground(null);
		button.setOnClickListener(listener);
		rightButtons.addView(button, Math.min(index, rightButtons.getChildCount()));
		return button;
	}
}
