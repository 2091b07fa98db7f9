/*
 * Converts between nullable epoch-millisecond Long values and Date objects for Room, passing null
 * through unchanged in both directions.
 */
package com.zenrilix.biblequotes.persistence.utils;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
