/*
 * Formats dates and clock times for display; each call builds its own formatter in the default
 * locale, so no formatter is ever shared between threads.
 */
package com.lorsaria.voiceprompt.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The same pattern as R.string.dateformate: the list's headers and the announcer compare
     * dates formatted here with dates formatted by that pattern.
     */
    private static final String DATE_PATTERN = "dd-MM-yyyy";

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTwoDigits(int value) {
        // Pads to at least two digits: 5 gives "05", 123 stays "123".
        return String.format(Locale.getDefault(), "%02d", value);
    }

    /**
     * Minutes since midnight as a 12-hour clock time: 1265 gives "09:05 PM".
     */
    public static String formatMinutes(long minutes) {
        Calendar calendar = Calendar.getInstance();
        // Starts from today's midnight and adds the minutes, so values past a day roll over: 1500
        // gives "01:00 AM". The pattern drops seconds, so the ones left in the calendar never
        // show.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.MINUTE, (int) minutes);
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.getTime());
    }
}
