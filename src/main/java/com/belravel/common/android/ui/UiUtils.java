package com.belravel.common.android.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class UiUtils
{
	public static int pixelsFromDips(int dips, Context context)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
	}

	/**
	 * Gives the view the height that makes its width 16:9, once it has been laid out.
	 */
	public static void resizeTo16x9(final View view)
	{
		if (view == null)
			return;
		view.post(new Runnable() {
			public void run() {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = view.getWidth() * 9 / 16;
				view.setLayoutParams(params);
			}
		});
	}
}
