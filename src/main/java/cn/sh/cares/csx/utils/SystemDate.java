/*
 * Formats and parses date and time strings with SimpleDateFormat, mostly between the patterns
 * declared as constants here. Every method builds new formatters per call, so no formatter state
 * is shared between calls or threads. All methods except getYear use the device's default time
 * zone. Failure handling differs by method: some return "" or 0, the two date checks return false,
 * and ymd2md, the HH:mm converters, getFriendlyTime and getDataFromStringYMDHMS pass
 * ParseException to the caller. Parsing is lenient by default, so out-of-range fields roll over
 * instead of failing.
 */
package cn.sh.cares.csx.utils;

import android.text.format.Time;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemDate {
    public static final String DATE_FORMAT_LINE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_LINE_AT_ONLYMONTH = "MM-dd";
    public static final String DATE_FORMAT_LINE_AT_DAY_AND_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * The trailing ".0" is literal text in the pattern, so ymd2hm only accepts input that ends in
     * ".0" after the seconds, such as "… 12:30:00.0".
     */
    public static final String DATE_FORMAT_LINE_AT_DAY_AND_TIME_DOT =
            "yyyy-MM-dd HH:mm:ss.0";
    public static final String DATE_FORMAT_LINE_AT_DAY_AND_HOUR = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_LINE_AT_HOUR_MM = "HH:mm";
    /**
     * Evaluated once when the class is loaded, so both fields keep the load time and never
     * advance; call getNowDate to get the current time.
     */
    public static String nowDate = getNowDate("yyyy-MM-dd HH:mm:ss");
    public static String nowDate1 = getNowDate("yyyy-MM-dd HH:mm:ss");
    public static final String DATE_FORMAT_YEAR = "yyyy";
    public static final String DATE_FORMAT_HOUR = "HH";
    public static final String DATE_FORMAT_MINUTE = "mm";
    public static final String DATE_FORMAT_MONTH = "MM";
    public static final String DATE_FORMAT_DAY = "dd";

    /**
     * 根据给出的格式返回系统当前想时间
     *
     * @param pattern
     * @return
     */
    public static String getNowDate(String pattern) {
        // A null pattern yields null rather than an exception from the SimpleDateFormat
        // constructor.
        if (null == pattern) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(pattern).format(calendar.getTime());
        // Every call also writes the formatted time to the error log under the tag "time".
        Log.e("time", dateTime);
        return dateTime;
    }

    /**
     * 年
     *
     * @return
     */
    public static String getNowYYYY() {
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(DATE_FORMAT_YEAR)
                .format(calendar.getTime());
        return dateTime;
    }

    /**
     * 小时
     *
     * @return
     */
    public static String getNowHH() {
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(DATE_FORMAT_HOUR)
                .format(calendar.getTime());
        return dateTime;
    }

    /**
     * 分钟
     *
     * @return
     */
    public static String getNowMINUTE() {
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(DATE_FORMAT_MINUTE)
                .format(calendar.getTime());
        return dateTime;
    }

    /**
     * 月
     *
     * @return
     */
    public static String getNowMM() {
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(DATE_FORMAT_MONTH)
                .format(calendar.getTime());
        return dateTime;
    }

    /**
     * 日
     *
     * @return
     */
    public static String getNowDD() {
        Calendar calendar = Calendar.getInstance();
        String dateTime = new SimpleDateFormat(DATE_FORMAT_DAY)
                .format(calendar.getTime());
        return dateTime;
    }

    public static String getDataStringForYMD(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (data == null) {
            return "";
        } else {
            return dateFormat.format(data);
        }
    }

    public static String getYMD(String YYYY_MM_DD_HH_MM_SS) {
        if (YYYY_MM_DD_HH_MM_SS == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // parse(String) reads only the leading yyyy-MM-dd part and ignores trailing text, so a
            // full "yyyy-MM-dd HH:mm:ss" string comes back with the time dropped. Leniency turns
            // month 13 into January of the next year.
            date = dateFormat.parse(YYYY_MM_DD_HH_MM_SS);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return dateFormat.format(date);
    }

    public static String getYMDHMSString(String s) {
        if (s == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Parsing with a ParsePosition returns null instead of throwing, and the next line turns
        // that null into "".
        Date date = dateFormat.parse(s, new ParsePosition(0));
        return date == null ? "" : dateFormat.format(date);
    }

    public static String getDataStringForYMDHMS(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (data == null) {
            return "";
        } else {
            return dateFormat.format(data);
        }
    }

    /**
     * Unlike getYMDHMSString, a malformed string throws ParseException here; only null is mapped
     * to null.
     */
    public static Date getDataFromStringYMDHMS(String sd) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (sd == null) {
            return null;
        } else {
            return dateFormat.parse(sd);
        }
    }

    // 将 yyyy-MM-dd 格式的字符串转换成时间戳
    public static long DFParse(String timeStr) {
        // Returns 0 for null or unparsable input, which cannot be told apart from the epoch.
        if (timeStr == null) {
            return 0;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 判断传入的日期是否不早于今天零点前五个小时
     *
     * @param time
     * @return
     */
    public static boolean isTrueDate(String time) {
        if (time == null) {
            return false;
        }
        // The input is parsed as yyyy-MM-dd, so it becomes midnight of its day, and it is compared
        // with today's midnight minus 5 hours, which is 19:00 yesterday. Any day from today onward
        // passes, while yesterday's midnight lies before 19:00 and fails, so in effect this tests
        // whether the date is today or later. Unparsable text is caught and gives false.
        try {
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting the current time to yyyy-MM-dd and parsing it back cuts it down to
            // today's midnight.
            Date beginDate = dft.parse(dft.format(new Date(System
                    .currentTimeMillis())));

            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            date.add(Calendar.HOUR, -5);
            Date endDate = dft.parse(time);
            Date endDate1 = date.getTime();
            // 判断传入的时间在当前时间的前五个小时之前还是之后
            if (endDate.after(endDate1) || endDate.equals(endDate1)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isBigDate(String md) {
        // Uses the same cut-off as isTrueDate, but with a strict after() and no null check. A null
        // md makes parse throw, and the catch below turns that into false.
        try {
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = dft.parse(dft.format(new Date(System
                    .currentTimeMillis())));

            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            date.add(Calendar.HOUR, -5);
            Date endDate1 = date.getTime();
            Date endDate = dft.parse(md);
            // 判断传入的时间是否在今天零点前五个小时之后
            if (endDate.after(endDate1)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Plain string equality; a null s throws NullPointerException.
     */
    public static boolean isNowDate(String s, String s1) {
        return s.equals(s1);
    }

    public static String formatMessageTime(String messageTime) {
        // Takes fixed character positions of a "yyyy-MM-dd HH:mm:ss" string: index 5 starts the
        // month and index 16 ends the minutes, giving "MM-dd HH:mm". Strings shorter than 16
        // characters throw StringIndexOutOfBoundsException.
        String time = messageTime.substring(5, 16);
        return time;
    }

    // 将传入的年月日折分成月日
    public static String ymd2md(String ymd) throws ParseException {
        DateFormat parseFormat = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE);
        DateFormat formatFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_ONLYMONTH);
        // Null and empty input return ""; any other unparsable text throws ParseException to the
        // caller.
        if (ymd == null || ymd.equals("")) {
            return "";
        } else {
            return formatFormat.format(parseFormat.parse(ymd));
        }
    }

    // 格式化传入的时间
    public static String ymd2hm(String ymd_) throws ParseException {
        DateFormat parseFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME_DOT);
        DateFormat formatFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM);
        if (ymd_ == null || ymd_.equals("")) {
            return "";
        }
        return formatFormat.format(parseFormat.parse(ymd_));

    }

    public static String ymdhms2hm(String ymd_) throws ParseException {
        if (ymd_ == null || ymd_.equals("")) {
            return "";
        }
        DateFormat parseFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME);
        DateFormat formatFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM);

        return formatFormat.format(parseFormat.parse(ymd_));

    }

    /**
     * Expects "yyyy-MM-dd HH:mm" with no seconds. A string that has seconds still parses, because
     * the trailing ":ss" is ignored.
     */
    public static String ymdhm2hm(String ymd_) throws ParseException {
        if (ymd_ == null || ymd_.equals("")) {
            return "";
        }
        DateFormat parseFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_HOUR);
        DateFormat formatFormat = new SimpleDateFormat(
                SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM);

        return formatFormat.format(parseFormat.parse(ymd_));

    }

    // 返回 hh:mm 格式的时间
    public static String ymdhmd(String date) throws ParseException {
        // Same conversion as ymdhms2hm but without the null-or-empty guard, so "" raises
        // ParseException and null raises NullPointerException.
        DateFormat dff = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME);
        DateFormat dfff = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM);
        return dfff.format(dff.parse(date));
    }

    /**
     * Returns the HH:mm part of a "yyyy-MM-dd HH:mm:ss" string, the same conversion as ymdhmd.
     */
    public static String compare(String date) throws ParseException {
        DateFormat dff = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME);
        DateFormat dfff = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM);
        return dfff.format(dff.parse(date));

    }

    /**
     * Only hours and minutes count: "08:30" gives 8*3600 + 30*60 = 30600, and "08:30:45" also
     * gives 30600. Text without a colon throws ArrayIndexOutOfBoundsException, and non-digit parts
     * throw NumberFormatException.
     */
    public static int TimeToSecond(String time) {
        String[] timefull;
        if (null != time) {
            timefull = time.split(":");
        } else {
            return 0;
        }
        int hour = Integer.parseInt(timefull[0]);
        int minute = Integer.parseInt(timefull[1]);
        return hour * 3600 + minute * 60;
    }

    // 将字符串日期转换成时间戳
    public static long getLongDate(String date, String type) {
        // type is a SimpleDateFormat pattern; a parse failure returns 0.
        DateFormat dataFormat = new SimpleDateFormat(type);
        Date date1 = null;
        try {
            date1 = dataFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date1.getTime();
    }

    public static long dateToLong(Date date) {
        long times = date.getTime();
        return times;
    }

    // 今天的时间返回 HH:mm，其他日期返回 yyyy-MM-dd
    public static String getFriendlyTime(String sdate) throws ParseException {
        Date todate;
        String time;
        // "Today" means the input contains today's yyyy-MM-dd text anywhere. Both branches require
        // the full yyyy-MM-dd HH:mm:ss form in order to parse.
        if (sdate.contains(getNowDate(DATE_FORMAT_LINE))) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME);
            todate = dateFormat.parse(sdate);
            time = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE_AT_HOUR_MM)
                    .format(todate);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    SystemDate.DATE_FORMAT_LINE_AT_DAY_AND_TIME);
            todate = dateFormat.parse(sdate);
            time = new SimpleDateFormat(SystemDate.DATE_FORMAT_LINE).format(todate);
        }
        return time;
    }

    public static String getYear() {
        // Uses a fixed GMT+8 zone, unlike the other methods, so around New Year this can differ
        // from getNowYYYY on a device set to another zone.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        return year + "";
    }

    /**
     * 返回当前的小时
     *
     * @return
     */
    public static String initTime() {
        // Gives the same result as getNowHH.
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("HH");
        String str = sdf.format(dt);

        return str;
    }

    // 取得两个日期相差的天数
    public static int daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        long time1 = 0, time2 = 0;
        try {
            // If the first parse fails, neither time is set and the result is 0. If only the
            // second fails, time2 stays 0.
            cal.setTime(sdf.parse(smdate));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            time2 = cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One day is 1000*3600*24 = 86,400,000 ms, which fits in an int. The quotient is rounded,
        // so a 23- or 25-hour daylight-saving day still counts as 1.
        return Integer.parseInt(String.valueOf(Math.round((time2 - time1) / (1000d * 3600 * 24))));
    }

}
