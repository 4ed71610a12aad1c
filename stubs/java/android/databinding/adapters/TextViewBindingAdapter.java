package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * STAND-IN for the data-binding library's TextViewBindingAdapter (not served): sets a bound text,
 * leaving the view alone when it already shows the same text (null counts as empty).
 */
public class TextViewBindingAdapter
{
	public static void setText(TextView view, CharSequence text)
	{
		if (!TextUtils.equals(text == null ? "" : text, view.getText()))
			view.setText(text);
	}
}
