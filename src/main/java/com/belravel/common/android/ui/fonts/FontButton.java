/*
 * An AppCompatButton that adds nothing beyond the constructor used when inflating from layout.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button in the app's font.
 */
public class FontButton extends AppCompatButton
{
	public FontButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
