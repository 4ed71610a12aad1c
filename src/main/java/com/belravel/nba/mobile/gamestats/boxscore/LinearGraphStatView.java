/*
 * Draws one compared statistic as a fixed-height row: the stat's name centred above, the home text
 * at the left edge, the away text at the right edge, and a thin bar whose left part is in the home
 * colour. Callers set the colours and, optionally, rounded corners, then pass the stat in through
 * setValue; onDraw draws nothing until a stat is set.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;

/**
 * A compared stat as a bar: the stat's name above, each side's text at its end, and a bar split
 * between the home and away colours in proportion to their values.
 */
public class LinearGraphStatView extends View
{
	public enum Type { BOX_SCORE_FLEX }

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bar = new RectF();
	private BoxScoreStat stat;
	/**
	 * Both colours start at 0, which Android draws as transparent, until setColors is called.
	 */
	private int homeColor;
	private int awayColor;
	/**
	 * Zero until enableRoundedCorners is called, so the bar has square corners by default.
	 */
	private float corner;

	public LinearGraphStatView(Context context)
	{
		super(context);
		paint.setTextSize(UiUtils.pixelsFromDips(14, context));
	}

	public void enableRoundedCorners()
	{
		corner = UiUtils.pixelsFromDips(4, getContext());
	}

	public void setColors(int homeColor, int awayColor)
	{
		this.homeColor = homeColor;
		this.awayColor = awayColor;
	}

	/** BOX_SCORE_FLEX splits the bar by homeValue : awayValue (half each when both are 0). */
	public void setValue(BoxScoreStat stat, Type type)
	{
		this.stat = stat;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The height is always 48dp, whatever the parent asks for; only the width follows the
		// measure spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), UiUtils.pixelsFromDips(48, getContext()));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (stat == null)
			return;
		float width = getWidth();
		float textSize = paint.getTextSize();
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text baselines sit at y = textSize, so the first line of text fills the top of the view.
		canvas.drawText(stat.name, width / 2, textSize, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(stat.home, 0, textSize, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(stat.away, width, textSize, paint);

		float home = Float.parseFloat(stat.homeValue);
		float total = home + Float.parseFloat(stat.awayValue);
		// Example: home 3, away 1, width 400 gives split = 400 * 3/4 = 300; when both are 0 the
		// split is 200, the middle.
		float split = width * (total == 0 ? 0.5f : home / total);
		float top = textSize * 1.5f;
		float bottom = top + UiUtils.pixelsFromDips(8, getContext());
		// The away colour fills the whole bar first, then the home part is painted over it from
		// the left edge up to split.
		paint.setColor(awayColor);
		bar.set(0, top, width, bottom);
		canvas.drawRoundRect(bar, corner, corner, paint);
		paint.setColor(homeColor);
		bar.set(0, top, split, bottom);
		canvas.drawRoundRect(bar, corner, corner, paint);
	}
}
