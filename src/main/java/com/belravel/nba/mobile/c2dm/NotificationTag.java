/*
 * Reads one push category's id, description and flags from a Tag node's attributes in the
 * constructor.
 */
package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

/**
 * One push category (a Tag element of the tags feed) and whether this device receives it.
 */
public class NotificationTag {
    public final String tag_id;
    public final String description;
    /**
     * The only field left non-final, so it can change after parsing, while enabled_by_default
     * keeps the value the feed sent.
     */
    public boolean enabled;
    public final boolean enabled_by_default;
    public final boolean hidden;
    public final boolean isTest;
    public final boolean isHeader;

    public NotificationTag(Node node) {
        tag_id = node.getAttributeWithName("Id");
        description = node.getAttributeWithName("Description");
        enabled = node.getBooleanAttributeWithName("Enabled");
        enabled_by_default = node.getBooleanAttributeWithName("EnabledByDefault");
        hidden = node.getBooleanAttributeWithName("Hidden");
        isTest = node.getBooleanAttributeWithName("Test");
        isHeader = node.getBooleanAttributeWithName("Header");
    }
}
