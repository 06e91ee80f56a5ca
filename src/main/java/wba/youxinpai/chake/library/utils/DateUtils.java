package wba.youxinpai.chake.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates read from cards (licences, certificates) in one form.
 */
public class DateUtils {

    private static final Pattern PARTS = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    private DateUtils() {
    }

    /**
     * A date as scanned ("20150312", "2015年3月12日", "2015.03.12", "2015-3-12") as "yyyy-MM-dd";
     * "" for null, and any other text as it is.
     */
    public static String cardSimpleFormat(String date) {
        if (date == null) {
            return "";
        }
        String text = date.trim();
        if (text.matches("\\d{8}")) {
            return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8);
        }
        Matcher m = PARTS.matcher(text);
        if (m.find()) {
            return m.group(1) + "-" + pad(m.group(2)) + "-" + pad(m.group(3));
        }
        return text;
    }

    private static String pad(String part) {
        return part.length() == 1 ? "0" + part : part;
    }
}
