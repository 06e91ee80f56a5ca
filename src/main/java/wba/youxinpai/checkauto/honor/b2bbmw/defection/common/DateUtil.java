/*
 * Static helpers that convert between date strings, Date objects and epoch milliseconds through
 * SimpleDateFormat, plus a check of whether a year-and-week pair lies more than five years before
 * today. Each call builds its own SimpleDateFormat, so no formatter is shared between calls, and
 * every result uses the default time zone and locale.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期工具类
 */

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Compares calendar years first and compares week numbers only when the years differ by
     * exactly five. For example, with issuedYear five less than the current year, current week 20
     * against issuedWeek 12 gives true, and week 12 against 12 gives false. A non-numeric
     * issuedYear throws NumberFormatException, which the catch does not cover.
     */
    public static boolean isGreaterFiveYear(int issuedWeek, String issuedYear) {
        try {
            Date nowDate = longToDate(System.currentTimeMillis(), "yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            // Weeks start on Monday, so WEEK_OF_YEAR counts Monday-based weeks.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(nowDate);
            int nowYear = nowDate.getYear() + 1900;
            int nowWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            if (nowYear - Integer.parseInt(issuedYear) > 5) {
                return true;
            } else if (nowYear - Integer.parseInt(issuedYear) == 5) {
                if (nowWeekOfYear > issuedWeek) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Date stringToDate(String dateString, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(dateString);
    }

    public static long stringToLongFast(String dateString) throws ParseException {
        Date date = stringToDate(dateString, "yyyy-MM-dd");

        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    public static long stringToLong(String dateString, String pattern) throws ParseException {
        Date date = stringToDate(dateString, pattern);

        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Formats and then re-parses with the same pattern, so any field absent from the pattern is
     * dropped; with yyyy-MM-dd the result is local midnight of that day.
     */
    public static Date longToDate(long dateLong, String pattern) throws ParseException {
        return stringToDate(dateToString(new Date(dateLong), pattern), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String longToString(long dateLong) {
        Date date = new Date(dateLong);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return format.format(date);
    }

    public static String longToStringYmd(long dateLong) {
        Date date = new Date(dateLong);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
