/*
 * Turns the span between two "yyyy-MM-dd HH:mm:ss" timestamps into an unpadded text of total
 * hours, minutes and seconds. If either timestamp fails to parse, the stack trace is printed and
 * an empty string comes back.
 */
package com.garledor.optvision.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {
    /**
     * Returns the span between the two times as total hours, minutes and seconds ("h:m:s").
     */
    public static String getTimeDifference(String starTime, String endTime) {
        String dateRust = "";
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfTime = new SimpleDateFormat(
                "HH:mm:ss");
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(starTime);
            end = sdf.parse(endTime);
            long diff = 0;
            // An end time earlier than the start gives a negative span, and then every part is
            // negative.
            diff = end.getTime() - start.getTime();
            Date daetNow = new Date(diff);
            dateRust = sdfTime.format(daetNow);
            long day = diff / (60 * 60 * 1000 * 24);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            long ms = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);

            // Hours are not capped at 24, so whole days fold into them. For example, 93784000 ms
            // (1 day, 2 h, 3 min, 4 s) gives h = 26 and minutes = 3.
            long h = (diff / (60 * 60 * 1000));
            String hourText = h + "";
            long minutes = (diff / (60 * 1000) - h * 60);

            // No part is zero-padded, so the example above gives "26:3:4".
            dateRust = h + ":" + minutes + ":" + s;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateRust;

    }
}
