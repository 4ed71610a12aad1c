package com.belravel.common.android.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the views of a row or screen by id.
 */
public class ViewFormatter
{
	/** Sets the text of the TextView with this id under parent; null shows as empty. */
	public void formatTextView(View parent, int id, String text)
	{
		TextView textView = parent.findViewById(id);
		if (textView != null)
			textView.setText(text == null ? "" : text);
	}

	/** Shows the bitmap in the ImageView with this id under parent, making it visible if asked. */
	public void formatImageView(View parent, int id, Bitmap bitmap, boolean show)
	{
		ImageView imageView = parent.findViewById(id);
		if (imageView == null)
			return;
		imageView.setImageBitmap(bitmap);
		if (show)
			imageView.setVisibility(View.VISIBLE);
	}
}
