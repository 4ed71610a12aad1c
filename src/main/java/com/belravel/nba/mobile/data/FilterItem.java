package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

/**
 * One choice of a Filter: the id its request sends and the name its tab shows.
 */
public class FilterItem
{
	public String id;
	public String name;

	public FilterItem(Node node)
	{
		id = node.getAttributeWithName("Id");
		name = node.getAttributeWithName("Name");
	}
}
