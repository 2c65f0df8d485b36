package com.cyletia.galaxyfolds20launcher.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The home page clock: parts of the current time as text.
 */
public class DateAndTime {
    public static String hour() {
        return new SimpleDateFormat("HH").format(new Date());
    }

    public static String minute() {
        return new SimpleDateFormat("mm").format(new Date());
    }

    public static String date() {
        return new SimpleDateFormat("EEEE, d MMMM").format(new Date());
    }
}
