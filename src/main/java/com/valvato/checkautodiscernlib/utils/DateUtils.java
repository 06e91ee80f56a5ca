/*
 * Provides date and time helpers. A lazily created shared instance converts timestamps and date
 * strings, and static methods format the current moment as text. Both getUnixTime methods add the
 * default zone's raw offset to the epoch milliseconds. transferDate turns a year-month-day string
 * into a zero-padded midnight time. No method here calls another, and the only shared state is the
 * cached instance.
 */
package com.valvato.checkautodiscernlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间相关的工具类
 */
public class DateUtils {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DateUtils instance;

    private DateUtils() {

    }

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 获取当前Unix时间戳
     * 单位:毫秒
     *
     * @return
     */
    public long getUnixTime() {
        Calendar calendar = Calendar.getInstance();
        // getRawOffset leaves out daylight saving, so the amount added is the zone's standard
        // offset, for example 28800000 ms in UTC+8.
        long timeZoneRawOffset = TimeZone.getDefault().getRawOffset();
        return calendar.getTimeInMillis() + timeZoneRawOffset;
    }

    /**
     * Splits on '-' and pads month and day to two digits, so "2020-3-5" becomes "2020-03-05
     * 00:00:00". Fewer than three parts or a non-numeric part, such as "5 12:00" as the day, is
     * caught, and the 1971-01-01 default is returned.
     */
    public String transferDate(String date) {
        String bizfeatureDate = "1971-01-01 00:00:00";
        try {
            String[] dateString = date.split("-");
            int year = Integer.parseInt(dateString[0]);
            int month = Integer.parseInt(dateString[1]);
            int day = Integer.parseInt(dateString[2]);
            StringBuffer sb = new StringBuffer();
            sb.append(year + "-");
            // Pads a single-digit value. Input already written as "03" parses to 3 and is padded
            // back to "03".
            if (String.valueOf(month).length() != 2) {
                sb.append("0" +  String.valueOf(month) + "-");
            } else {
                sb.append(String.valueOf(month) + "-");
            }
            if (String.valueOf(day).length() != 2) {
                sb.append("0" +  String.valueOf(day));
            } else {
                sb.append(String.valueOf(day));
            }
            bizfeatureDate = sb.append(" 00:00:00").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bizfeatureDate;
    }

    /**
     * 根据字符串时间转成时间戳
     * 单位:毫秒
     *
     * @param time
     * @return
     */
    public long getUnixTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long unixTime = 0;
        try {
            // Returns 0 when the text does not match yyyy-MM-dd HH:mm:ss. Otherwise it adds the
            // same raw offset as the no-argument version, so results from both methods can be
            // compared.
            unixTime = simpleDateFormat.parse(time).getTime() + TimeZone.getDefault().getRawOffset();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixTime;
    }

    /**
     * 将时间戳时间戳 转成年月日
     *
     * @param unixTime
     * @return
     */
    public int[] getYMD(long unixTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(unixTime);

        // Calendar.MONTH counts from zero, so March gives 2 in the second slot, while year and day
        // are returned as written.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }

    public static String getDateEN() {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 24小时制
        Date date1 = new Date(System.currentTimeMillis());
        String time1 = format1.format(date1);
        return time1;
    }

    /**
     * Same moment as getDateEN, but written with '_' and '-' so the result has no spaces or
     * colons. LogUtils puts it in each log line.
     */
    public static String getDateUpdate() {
        SimpleDateFormat format1 = new SimpleDateFormat(
                "yyyy-MM-dd_HH-mm-ss");// 24小时制
        Date date1 = new Date(System.currentTimeMillis());
        String time1 = format1.format(date1);
        return time1;
    }

    public static String getHM() {
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        Date date2 = new Date(System.currentTimeMillis());
        String time2 = format2.format(date2);
        return time2;// 23:41
    }
}
