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
        Date now = null;
        Date date = null;
        // Unparseable input returns an empty string. An end before the start gives negative
        // fields.
        try {
            now = sdf.parse(starTime);
            date = sdf.parse(endTime);
            long l = 0;
            l = date.getTime() - now.getTime();
            Date daetNow = new Date(l);
            dateRust = sdfTime.format(daetNow);
            long day = l / (60 * 60 * 1000 * 24);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            long ms = (l - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);

            // Total hours are not capped at 24 and fields are not zero-padded. For example,
            // 93907000 ms (26 h 5 m 7 s) gives "26:5:7".
            long h = (l / (60 * 60 * 1000));
            String hourText = h + "";
            long d = (l / (60 * 1000) - h * 60);

            dateRust = h + ":" + d + ":" + s;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateRust;

    }
}
