/*
 * Pulls "HH:mm" out of a date-time string whose date and time are separated by a space, and
 * returns a fallback when the text does not have that shape.
 */
package cn.sh.cares.csx.utils;

import android.text.TextUtils;

public class AppUtil {

    public static String getTime(String time, String defaultTime) {
        if (!TextUtils.isEmpty(time)) {
            String[] timeFull = time.split(" ");
            if (timeFull.length >= 2) {
                String[] timeH = timeFull[1].split(":");
                if (timeH.length >= 2) {
                    // For "d 08:30:15", the second token splits into 08, 30 and 15, which gives
                    // "08:30" with the seconds dropped.
                    return timeH[0] + ":" + timeH[1];
                }
            }
        }
        return defaultTime;
    }

    public static String getTime(String time) {
        return getTime(time, "");
    }

}
