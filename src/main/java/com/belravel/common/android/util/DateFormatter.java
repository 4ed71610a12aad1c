package com.belravel.common.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter
{
	/** ISO 8601 in UTC, as the feeds write their timestamps: 2026-12-20T18:30:00Z. */
	public static final DateFormat DATE_FORMATTER_ISO_8601 = utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));

	private static final DateFormat ISO_8601_WITH_ZONE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

	private static DateFormat utc(DateFormat format)
	{
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/**
	 * Reads a timestamp in UTC ("Z") or with an offset ("+01:00").
	 */
	public static Date parseIso8601(String timestamp) throws ParseException
	{
		if (timestamp == null)
			throw new ParseException("No timestamp", 0);
		synchronized (DateFormatter.class)
		{
			if (timestamp.endsWith("Z"))
				return DATE_FORMATTER_ISO_8601.parse(timestamp);
			return ISO_8601_WITH_ZONE.parse(timestamp);
		}
	}
}
