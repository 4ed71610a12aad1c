/*
 * Checks that NodeFactory parses XML bytes into Node trees and how Node reads names, attributes,
 * children and text, including null or default results for missing parts.
 */
package com.belravel.common.android.xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NodeFactoryTest
{
	private static Node parse(String xml)
	{
		// Encodes the string as UTF-8 before parsing.
		return NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void readsAttributesChildrenAndText()
	{
		Node root = parse("<Team Id=\"7\" Home=\"true\" Name=\"Club\"><Player N=\"1\"/><Coach> Ana </Coach><Player N=\"2\"/></Team>");
		assertEquals("Team", root.getName());
		assertEquals("Club", root.getAttributeWithName("Name"));
		assertEquals(7, root.getIntAttributeWithName("Id", 0));
		assertTrue(root.getBooleanAttributeWithName("Home"));
		// Coach between the players does not affect the count of Player children.
		assertEquals(2, root.countChildrenWithName("Player"));
		// Children keep document order, so index 1 is the second Player.
		assertEquals("2", root.getChildrenWithName("Player").get(1).getAttributeWithName("N"));
		assertEquals("1", root.getChildWithName("Player").getAttributeWithName("N"));
		// Surrounding spaces in the text are trimmed.
		assertEquals("Ana", root.getTextForChild("Coach"));
	}

	@Test
	public void missingPartsAreNullOrTheDefault()
	{
		Node root = parse("<Team Id=\"x\"><Empty/></Team>");
		assertNull(root.getChildWithName("Coach"));
		assertNull(root.getTextForChild("Coach"));
		// An empty element gives empty text, while a missing child gives null.
		assertEquals("", root.getTextForChild("Empty"));
		assertFalse(root.hasChildWithName("Coach"));
		assertTrue(root.getChildrenWithName("Coach").isEmpty());
		assertNull(root.getAttributeWithName("Name"));
		assertFalse(root.hasAttributeWithName("Name"));
		// A non-numeric value falls back to the given default, as a missing attribute does.
		assertEquals(-1, root.getIntAttributeWithName("Id", -1));
		assertEquals(-1, root.getIntAttributeWithName("Missing", -1));
		// Mismatched tags give null instead of throwing.
		assertNull(parse("<Team><Unclosed></Team>"));
	}
}
