package wba.youxinpai.chake.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time text to milliseconds.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** The time written in the pattern, in milliseconds since 1970; -1 when it doesn't parse. */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
