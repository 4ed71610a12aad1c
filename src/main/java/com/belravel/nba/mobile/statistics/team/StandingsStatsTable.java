/*
 * Builds the rows of the team_standings_table TableLayout found under the given root. populateData
 * clears the table, adds a header row, then adds one row of TextViews per team, with a grey 2dp
 * line inserted before the team at dividerIndex. setDividerIndex has to be called before
 * populateData to take effect. setColorsForTableHeader only works after populateData has created
 * the header.
 */
package com.belravel.nba.mobile.statistics.team;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.lfp.ovi.R;

import java.util.List;

/**
 * Fills the table of a team_standings layout: a header row, then one row per team, with a divider
 * line under the first dividerIndex teams (none when it is negative).
 */
public class StandingsStatsTable
{
	private final FragmentActivity activity;
	private final TableLayout table;
	private TableRow header;
	/**
	 * -1 matches no row index, so no divider is drawn until a non-negative index is set; an index
	 * at or past the team count also draws none.
	 */
	private int dividerIndex = -1;

	public StandingsStatsTable(FragmentActivity activity, ViewGroup root)
	{
		this.activity = activity;
		table = root.findViewById(R.id.team_standings_table);
	}

	public void setDividerIndex(int dividerIndex)
	{
		this.dividerIndex = dividerIndex;
	}

	public void populateData(String[] headerRow, List<String[]> teams)
	{
		// Clearing first lets populateData run again without stacking the old rows under the new
		// ones.
		table.removeAllViews();
		header = row(headerRow);
		table.addView(header);
		for (int i = 0; i < teams.size(); i++)
		{
			// With dividerIndex 3 the line goes between the third and fourth team rows, because it
			// is added just before row index 3.
			if (i == dividerIndex)
			{
				View divider = new View(activity);
				divider.setBackgroundColor(Color.GRAY);
				table.addView(divider, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.pixelsFromDips(2, activity)));
			}
			table.addView(row(teams.get(i)));
		}
	}

	public void setColorsForTableHeader(int color)
	{
		for (int i = 0; i < header.getChildCount(); i++)
			((TextView) header.getChildAt(i)).setTextColor(color);
	}

	private TableRow row(String[] cells)
	{
		TableRow row = new TableRow(activity);
		// 6dp converted to this display's pixels, applied on all four sides of each cell.
		int padding = UiUtils.pixelsFromDips(6, activity);
		for (String cell : cells)
		{
			TextView text = new TextView(activity);
			text.setText(cell);
			text.setPadding(padding, padding, padding, padding);
			row.addView(text);
		}
		return row;
	}
}
