package com.belravel.lfp.ovi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, for README's start command (it is not one of the tests): launches the
 * launcher against the stub server, opens the menu entry named by -Dentry if given, follows the
 * screens started, then prints the texts on screen and saves a picture of it (-Dpng, default
 * target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		TestSupport.startServer();
		YinzMenuActivity menu = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		Activity top = follow(menu);
		String entry = System.getProperty("entry");
		if (entry != null && !entry.isEmpty())
		{
			for (YinzMenuActivity.Entry candidate : ((YinzMenuActivity.MenuProvider) menu.getApplication()).getMenuEntries())
				if (candidate.title.equalsIgnoreCase(entry))
					menu.openEntry(candidate);
			top = follow(menu);
		}
		settle();
		System.out.println("== " + top.getClass().getSimpleName() + ": " + top.getTitle());
		print(top.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("== Dialog");
			print(dialog.getWindow().getDecorView());
		}
		save(top.getWindow().getDecorView(), System.getProperty("png", "target/screen.png"));
	}

	/** Starts each screen the last one started, and returns the one on top. */
	private static Activity follow(Activity activity)
	{
		settle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null)
		{
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(type, next).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			settle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return activity;
	}

	/** Lets the loads the screen started finish, and the animations they start (images fade in). */
	private static void settle()
	{
		long end = System.currentTimeMillis() + 2000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	private static void save(View root, String path) throws Exception
	{
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Saved " + path);
	}
}
