/* Stand-in for stfalcon ChatKit (not served): the date formatter a screen may hand to the lists,
 * and the day tests the app's relative dates use. */
package com.stfalcon.chatkit.utils;

import java.util.Calendar;
import java.util.Date;

public final class DateFormatter {

    public interface Formatter {
        String format(Date date);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, 0);
    }

    public static boolean isYesterday(Date date) {
        return isSameDay(date, -1);
    }

    public static boolean isCurrentYear(Date date) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == year;
    }

    /** Whether date falls on the day that is dayOffset days from today. */
    private static boolean isSameDay(Date date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
