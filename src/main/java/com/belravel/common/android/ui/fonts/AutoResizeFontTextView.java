/*
 * An AppCompatTextView that, when inflated from layout, turns on uniform auto-sizing with the
 * default range, so the text size follows the view's size.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text that shrinks to fit its view.
 */
public class AutoResizeFontTextView extends AppCompatTextView
{
	public AutoResizeFontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	}
}
