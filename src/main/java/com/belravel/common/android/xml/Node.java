package com.belravel.common.android.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One XML element: its name, attributes, child elements and text.
 */
public class Node implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String text = "";
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private final ArrayList<Node> children = new ArrayList<Node>();

	public Node()
	{
	}

	public Node(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getText()
	{
		return text;
	}

	void appendText(String more)
	{
		text = text + more;
	}

	void setAttribute(String name, String value)
	{
		attributes.put(name, value);
	}

	void addChild(Node child)
	{
		children.add(child);
	}

	/**
	 * The first child with this name, or null.
	 */
	public Node getChildWithName(String name)
	{
		for (Node child : children)
			if (child.name.equals(name))
				return child;
		return null;
	}

	public ArrayList<Node> getChildrenWithName(String name)
	{
		ArrayList<Node> found = new ArrayList<Node>();
		for (Node child : children)
			if (child.name.equals(name))
				found.add(child);
		return found;
	}

	public int countChildrenWithName(String name)
	{
		return getChildrenWithName(name).size();
	}

	public boolean hasChildWithName(String name)
	{
		return getChildWithName(name) != null;
	}

	/**
	 * The trimmed text of the first child with this name, or null when there is no such child.
	 */
	public String getTextForChild(String name)
	{
		Node child = getChildWithName(name);
		return child == null ? null : child.text.trim();
	}

	public boolean getBooleanChildWithName(String name)
	{
		return Boolean.parseBoolean(getTextForChild(name));
	}

	public boolean hasAttributeWithName(String name)
	{
		return attributes.containsKey(name);
	}

	/**
	 * The attribute's value, or null when the element has no such attribute.
	 */
	public String getAttributeWithName(String name)
	{
		return attributes.get(name);
	}

	public int getIntAttributeWithName(String name, int defaultValue)
	{
		try {
			return Integer.parseInt(attributes.get(name).trim());
		} catch (NullPointerException | NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBooleanAttributeWithName(String name)
	{
		return Boolean.parseBoolean(attributes.get(name));
	}
}
