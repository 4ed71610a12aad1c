/*
 * Wraps the Tag children of a feed node as NotificationTag objects, built once in the constructor
 * and read through size, get and iteration.
 */
package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The push categories of the tags feed, in its order.
 */
public class NotificationTags implements Iterable<NotificationTag> {
    /**
     * Filled only by the constructor, in the order the Tag children are returned; get throws for
     * an index outside 0..size-1, as ArrayList does.
     */
    private final List<NotificationTag> tags = new ArrayList<>();

    public NotificationTags(Node node) {
        for (Node tag : node.getChildrenWithName("Tag"))
            tags.add(new NotificationTag(tag));
    }

    public int size() {
        return tags.size();
    }

    public NotificationTag get(int index) {
        return tags.get(index);
    }

    @Override
    public Iterator<NotificationTag> iterator() {
        return tags.iterator();
    }
}
