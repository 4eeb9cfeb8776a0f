package com.peldenix.tool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the date strings the backend sends and formats local times for display.
 */
public class TimeUtils {

    /**
     * The date string formats the backend sends.
     */
    public enum TimeType {
        /**
         * A createdAt time in UTC, e.g. 2017-03-01T08:30:00.000Z.
         */
        ISO_8601("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC")),
        /**
         * A local calendar day, e.g. 2017-06-20.
         */
        YYYY_MM_DD("yyyy-MM-dd", TimeZone.getDefault());

        private final String pattern;
        private final TimeZone timeZone;

        TimeType(String pattern, TimeZone timeZone) {
            this.pattern = pattern;
            this.timeZone = timeZone;
        }
    }

    private TimeUtils() {
    }

    /**
     * Parses a createdAt time; returns null when the text is null or not in that format.
     */
    public static Date parseDate(String time) {
        return parseDate(time, TimeType.ISO_8601);
    }

    public static Date toDate(String time) {
        return parseDate(time, TimeType.ISO_8601);
    }

    /**
     * Returns null when the text is null or not in the given format.
     */
    public static Date parseDate(String time, TimeType type) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(type.pattern, Locale.US);
        format.setTimeZone(type.timeZone);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats epoch milliseconds as local time, e.g. 2017-03-01 16:30.
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
