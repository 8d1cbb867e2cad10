/*
 * Turns an epoch-millisecond instant into three local-time forms: a plain date-time string, an
 * ISO-8601 string, and the split fields of utils.a.a. Each path reads the JVM default time zone
 * when called, so changing that zone changes all three results, as bTest does.
 */
package com.iab.omid.library.startapp;

import com.startapp.networkTest.utils.a.a;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// formats an instant in the device's time zone
public class b_2 {

    public static String a(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    // ISO-8601 with the zone offset
    public static String b(long time) {
        // At GMT+2, the instant 1700000000123 gives 2023-11-15T00:13:20.123+02:00, and XXX prints
        // Z when the offset is zero.
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", time);
    }

    public static a c(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        a fields = new a();
        fields.a = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so November comes back as 10 and is stored as 11.
        fields.b = calendar.get(Calendar.MONTH) + 1;
        fields.c = calendar.get(Calendar.DAY_OF_MONTH);
        fields.d = calendar.get(Calendar.HOUR_OF_DAY);
        fields.e = calendar.get(Calendar.MINUTE);
        fields.f = calendar.get(Calendar.SECOND);
        fields.g = calendar.get(Calendar.MILLISECOND);
        return fields;
    }

    private static String format(String pattern, long time) {
        // A new formatter is made for each call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits and separators fixed.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
