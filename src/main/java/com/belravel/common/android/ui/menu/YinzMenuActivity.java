/*
 * Builds the menu from the entries the Application supplies, so the Application must implement
 * MenuProvider or the cast in onCreate fails. Tapping a row opens its entry. An Activity entry
 * starts that screen with the entry's extras. A fragment entry shows the frame and replaces its
 * content with a new fragment on the back stack. When the back stack empties again, the frame
 * hides and the title returns to the app's label. Permission results are passed on to the
 * provider.
 */
package com.belravel.common.android.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's menu and the host of its top-level fragments: it lists the entries the Application
 * gives and opens each, an Activity by its intent or a fragment in the menu's frame. Started
 * first, it starts the onboarding when ONBOARDING_ENABLED.
 */
public class YinzMenuActivity extends YinzActivity
{
	/**
	 * This flag is checked only in onCreate, so changing it affects only menus created afterwards.
	 */
	public static boolean ONBOARDING_ENABLED = true;

	public interface FragmentFactory
	{
		Fragment create();
	}

	public static class Entry
	{
		public final String title;
		/**
		 * Each public constructor sets one of activity and fragment and leaves the other null;
		 * openEntry checks activity first.
		 */
		final Class<? extends Activity> activity;
		final FragmentFactory fragment;
		/** What an Activity entry's screen needs in its intent. */
		public final Bundle extras = new Bundle();

		public Entry(String title, Class<? extends Activity> activity)
		{
			this(title, activity, null);
		}

		public Entry(String title, FragmentFactory fragment)
		{
			this(title, null, fragment);
		}

		private Entry(String title, Class<? extends Activity> activity, FragmentFactory fragment)
		{
			this.title = title;
			this.activity = activity;
			this.fragment = fragment;
		}
	}

	/** What the Application gives the menu. */
	public interface MenuProvider
	{
		List<Entry> getMenuEntries();

		/** The onboarding screen to start first, or null. */
		Intent getOnboardingIntent(Activity activity);

		/** The answer to a permission request made through the menu. */
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	private List<Entry> entries;
	private View frame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NavigationManager.setRootActivity(this);
		setContentView(R.layout.yinz_menu_activity);
		MenuProvider provider = (MenuProvider) getApplication();
		entries = provider.getMenuEntries();
		List<String> titles = new ArrayList<String>();
		for (Entry entry : entries)
			titles.add(entry.title);
		ListView list = findViewById(R.id.yinz_menu_activity_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match because the titles were built in the same order as the entries.
				openEntry(entries.get(position));
			}
		});
		frame = findViewById(R.id.yinz_menu_activity_frame);
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {
				// Only an empty back stack restores the plain menu; popping one fragment of
				// several leaves the frame shown.
				if (getSupportFragmentManager().getBackStackEntryCount() == 0)
				{
					frame.setVisibility(View.GONE);
					setTitle(getApplicationInfo().loadLabel(getPackageManager()));
				}
			}
		});
		// savedInstanceState is null only on a fresh start, so onboarding is not started again
		// when the activity is recreated, for example after rotation.
		if (ONBOARDING_ENABLED && savedInstanceState == null)
		{
			Intent onboarding = provider.getOnboardingIntent(this);
			if (onboarding != null)
				startActivity(onboarding);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		((MenuProvider) getApplication()).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void openEntry(Entry entry)
	{
		if (entry.activity != null)
		{
			startActivity(new Intent(this, entry.activity).putExtras(entry.extras));
			return;
		}
		// A fragment entry must have a factory. create() runs on each opening, so each opening
		// gets a new fragment, and the entry's title also names the back stack entry.
		frame.setVisibility(View.VISIBLE);
		setTitle(entry.title);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.yinz_menu_activity_frame, entry.fragment.create())
				.addToBackStack(entry.title)
				.commit();
	}
}
