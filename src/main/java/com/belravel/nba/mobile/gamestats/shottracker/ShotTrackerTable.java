/*
 * Counts shots into three slots: slot 0 for two-pointers (any points value other than 3), slot 1
 * for three-pointers, and slot 2 for the total. It then rebuilds the table as a header row
 * followed by one row per slot.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

/**
 * The shooting of a set of shots: made and attempted, and the share made, for two-point shots,
 * three-point shots and in all.
 */
public class ShotTrackerTable extends TableLayout
{
	public ShotTrackerTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setShots(List<ShotTrackerData.Shot> shots)
	{
		// Clears the old rows, so each call replaces the table instead of adding to it.
		removeAllViews();
		int[] made = new int[3];
		int[] attempted = new int[3];
		for (ShotTrackerData.Shot shot : shots)
		{
			int kind = shot.points == 3 ? 1 : 0;
			attempted[kind]++;
			attempted[2]++;
			if (shot.made)
			{
				made[kind]++;
				made[2]++;
			}
		}
		addRow("", "FGM-A", "FG%");
		String[] kinds = { "2PT", "3PT", "TOTAL" };
		for (int i = 0; i < kinds.length; i++)
			addRow(kinds[i], made[i] + "-" + attempted[i], attempted[i] == 0 ? "-" : Math.round(100f * made[i] / attempted[i]) + "%");
	}

	private void addRow(String... cells)
	{
		TableRow row = new TableRow(getContext());
		for (String cell : cells)
		{
			TextView text = new TextView(getContext());
			text.setText(cell);
			// The padding values are in pixels, not dp.
			text.setPadding(16, 8, 16, 8);
			row.addView(text);
		}
		addView(row);
	}
}
