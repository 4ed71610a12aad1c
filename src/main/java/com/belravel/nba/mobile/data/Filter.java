package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A feed's Filter element: the tabs a screen offers (FilterItem children), the one that is current,
 * and the query parameter and type that each tab's request carries.
 */
public class Filter
{
	public ArrayList<FilterItem> filterItems = new ArrayList<FilterItem>();
	public String current;
	public String queryParam;
	public String type;

	public Filter(Node node)
	{
		current = node.getAttributeWithName("Current");
		queryParam = node.getAttributeWithName("QueryParam");
		type = node.getAttributeWithName("Type");
		for (Node item : node.getChildrenWithName("FilterItem"))
			filterItems.add(new FilterItem(item));
	}
}
