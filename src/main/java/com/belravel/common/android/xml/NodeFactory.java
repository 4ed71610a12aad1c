/*
 * Turns XML bytes into a tree of Node objects in one pull-parser pass; ConfigLoader.retrieveConfig
 * reads raw resources this way. A stack holds the elements still open: each start tag becomes a
 * child of the element on top, each end tag closes that element, and text goes to whichever
 * element is on top.
 */
package com.belravel.common.android.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Parses an XML document into a tree of {@link Node}s.
 */
public class NodeFactory
{
	/**
	 * The document's root element, or null when the bytes are not well-formed XML.
	 */
	public static Node nodeFromBytes(byte[] bytes)
	{
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// Passing null as the encoding leaves the parser to detect it from the document
			// itself.
			parser.setInput(new ByteArrayInputStream(bytes), null);
			ArrayDeque<Node> open = new ArrayDeque<Node>();
			Node root = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					Node node = new Node(parser.getName());
					for (int i = 0; i < parser.getAttributeCount(); i++)
						node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					// Only a start tag met with nothing open becomes the root.
					if (open.isEmpty())
						root = node;
					else
						open.peek().addChild(node);
					open.push(node);
				}
				else if (event == XmlPullParser.END_TAG)
					open.pop();
				else if (event == XmlPullParser.TEXT && !open.isEmpty())
					open.peek().appendText(parser.getText());
			}
			return root;
		} catch (XmlPullParserException | IOException e) {
			return null;
		}
	}
}
