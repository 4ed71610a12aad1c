/*
 * Draws a ring in two strokes with one reused Paint: the full colour from 12 o'clock clockwise
 * over the percentage's share, then the empty colour over the rest. Each setter stores its value
 * and calls invalidate, so the next onDraw uses it.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the percentage's share of it, from the top and clockwise, in the full colour, the rest
 * in the empty colour.
 */
public class PercentArcView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int fullColor;
	private int emptyColor;
	private float percentage;

	public PercentArcView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setStrokeWidth(int pixels)
	{
		paint.setStrokeWidth(pixels);
		invalidate();
	}

	public void setFullColor(int color)
	{
		fullColor = color;
		invalidate();
	}

	public void setEmptyColor(int color)
	{
		emptyColor = color;
		invalidate();
	}

	public void setPercentage(float percentage)
	{
		this.percentage = percentage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float inset = paint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		// The ring sits in the top-left square whose side is min(width, height), inset by half the
		// stroke so the stroke stays inside the view.
		bounds.set(inset, inset, size - inset, size - inset);
		// Converts percent to degrees; for example, 25 gives a 90-degree sweep, and the empty arc
		// then starts at 0 and sweeps 270.
		float sweep = percentage * 360 / 100;
		paint.setColor(fullColor);
		canvas.drawArc(bounds, -90, sweep, false, paint);
		paint.setColor(emptyColor);
		canvas.drawArc(bounds, -90 + sweep, 360 - sweep, false, paint);
	}
}
