/*
 * Builds AlertDialogs inside Runnables and hands them to show. show runs each one at once on the
 * main thread, or posts it to the main looper when called from any other thread, since dialogs
 * must be created on the UI thread. The plain popup has an OK button, the action popup runs its
 * Runnable from its labelled button, and the share popup either shares through the launcher or
 * cancels.
 */
package com.belravel.common.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.belravel.common.android.R;
import com.belravel.nba.mobile.social.ShareLauncher;

/**
 * Alert dialogs. Each may be asked for from any thread; it shows on the main one.
 */
public class Popup
{
	public static void popup(Context context, String title, String message)
	{
		// A null listener still gives an OK button, which only dismisses the dialog.
		popup(context, null, title, message);
	}

	public static void popup(final Context context, final DialogInterface.OnClickListener onOk, final String title, final String message)
	{
		show(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
						.setPositiveButton(R.string.ok, onOk).show();
			}
		});
	}

	/**
	 * Runs the action when the button is tapped.
	 */
	public static void actionPopup(final Activity activity, final String title, final String message, final Runnable action, final String button)
	{
		show(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(button, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								action.run();
							}
						}).show();
			}
		});
	}

	/**
	 * Offers to share what the launcher holds.
	 */
	public static void sharePopup(final Activity activity, final ShareLauncher launcher)
	{
		show(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(launcher.getSubject())
						.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								launcher.share();
							}
						})
						.setNegativeButton(R.string.cancel, null).show();
			}
		});
	}

	private static void show(Runnable dialog)
	{
		// Comparing loopers tells whether the caller is on the main thread. A posted dialog shows
		// later, after this method has already returned.
		if (Looper.myLooper() == Looper.getMainLooper())
			dialog.run();
		else
			new Handler(Looper.getMainLooper()).post(dialog);
	}
}
