package com.belravel.common.android.model;

import android.text.TextUtils;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * One item of a media feed, from a MediaItem element: attributes Id, GroupId, Type (PHOTOS,
 * VIDEO, NEWS, AUDIO or MULTIPLE; anything else is no media), Title, Date (ISO 8601),
 * DateFormatted, SpainDateFormatted, LiveEvent, LiveNow, Url (the video or the page),
 * FeatureImageUrl, ThumbUrl, and a Social child whose Url is shared.
 */
public class MediaItem
{
	public enum Type { PHOTOS, VIDEO, NEWS, AUDIO, MULTIPLE }

	public static class Social
	{
		public String url;
	}

	public String id;
	public String groupId;
	public Type type;
	public boolean typeNoMedia;
	public String title;
	public Date dateObject;
	public String date_formatted;
	public String spain_date_formatted;
	public boolean live_event;
	public boolean live_now;
	public String url;
	public String featureImageUrl;
	public String thumbUrl;
	private Social social;

	public MediaItem(Node node)
	{
		id = node.getAttributeWithName("Id");
		groupId = node.getAttributeWithName("GroupId");
		try {
			type = Type.valueOf(String.valueOf(node.getAttributeWithName("Type")).toUpperCase(Locale.US));
		} catch (IllegalArgumentException e) {
			typeNoMedia = true;
		}
		title = node.getAttributeWithName("Title");
		try {
			dateObject = DateFormatter.parseIso8601(node.getAttributeWithName("Date"));
		} catch (ParseException e) {
			dateObject = null;
		}
		date_formatted = node.getAttributeWithName("DateFormatted");
		spain_date_formatted = node.getAttributeWithName("SpainDateFormatted");
		live_event = node.getBooleanAttributeWithName("LiveEvent");
		live_now = node.getBooleanAttributeWithName("LiveNow");
		url = node.getAttributeWithName("Url");
		featureImageUrl = node.getAttributeWithName("FeatureImageUrl");
		thumbUrl = node.getAttributeWithName("ThumbUrl");
		Node share = node.getChildWithName("Social");
		if (share != null)
		{
			social = new Social();
			social.url = share.getAttributeWithName("Url");
		}
	}

	/** The analytics resource major of the item: its type. */
	public String getResourceMajor()
	{
		return type == null ? null : type.name();
	}

	/** The analytics resource minor: the item's group, or the item itself when it has none. */
	public String getResourceMinor()
	{
		return TextUtils.isEmpty(groupId) ? id : groupId;
	}

	/** What sharing the item shares, or null when the feed gives nothing to share. */
	public Social getSocial()
	{
		return social;
	}
}
