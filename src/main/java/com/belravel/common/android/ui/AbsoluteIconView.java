package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows icons at points of itself, each point given in fractions of its width and height and
 * each icon centred there.
 */
public class AbsoluteIconView extends ViewGroup
{
	public AbsoluteIconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Adds the icon centred at (x, y), fractions of this view's width and height, and returns its view. */
	public ImageView addIcon(int drawable, float x, float y)
	{
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(drawable);
		addView(icon, new IconParams(x, y));
		return icon;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View icon = getChildAt(i);
			IconParams at = (IconParams) icon.getLayoutParams();
			int x = Math.round(at.x * (right - left)) - icon.getMeasuredWidth() / 2;
			int y = Math.round(at.y * (bottom - top)) - icon.getMeasuredHeight() / 2;
			icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
		}
	}

	private static class IconParams extends LayoutParams
	{
		final float x;
		final float y;

		IconParams(float x, float y)
		{
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.x = x;
			this.y = y;
		}
	}
}
