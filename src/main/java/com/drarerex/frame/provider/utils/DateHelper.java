/*
 * Converts device milliseconds and server ISO-8601 text with an offset into ZonedDateTime values,
 * and words the gap between two of them as relative time.
 */
package com.drarerex.frame.provider.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Dates of the server (ISO-8601 text) and of the device clock (milliseconds), in a time zone.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static ZonedDateTime toDateTime(long millis) {
        // Uses the device's zone at the moment of the call, so the same millis can give a
        // different wall time after a zone change.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
    }

    /**
     * The server's date in the given zone id; an empty zone means the device's.
     */
    public static ZonedDateTime toZonedDateTime(String date, String timezone) {
        // An unknown zone id makes ZoneId.of throw; null and empty both pick the device zone.
        ZoneId zone = TextUtils.isEmpty(timezone) ? ZoneId.systemDefault() : ZoneId.of(timezone);
        // The text must carry an offset, such as +02:00 or a trailing Z, or parse throws; the
        // instant is kept and only the wall time moves, so 10:00+02:00 shown in UTC reads 08:00.
        return OffsetDateTime.parse(date).atZoneSameInstant(zone);
    }

    /**
     * How long before now the date was, e.g. "5 minutes ago".
     */
    public static CharSequence formatTimeAgo(ZonedDateTime now, ZonedDateTime date) {
        // Both values reduce to epoch milliseconds, so their zones do not matter; minute
        // resolution means seconds are never shown, and a date after now reads as a future span.
        return DateUtils.getRelativeTimeSpanString(date.toInstant().toEpochMilli(), now.toInstant().toEpochMilli(),
                DateUtils.MINUTE_IN_MILLIS);
    }
}
