package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

/**
 * A StatsGroup element: a stat's value (Stat0) and what it counts (Stat1).
 */
public class StatsGroup
{
	public String stat0;
	public String stat1;

	public StatsGroup(Node node)
	{
		stat0 = node.getAttributeWithName("Stat0");
		stat1 = node.getAttributeWithName("Stat1");
	}
}
