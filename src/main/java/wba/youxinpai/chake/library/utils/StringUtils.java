package wba.youxinpai.chake.library.utils;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * Small string helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" or text made only of blanks. */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A byte count as text in the largest fitting unit, e.g. 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        } else {
            return format.format(size / 1024f / 1024f / 1024f) + "GB";
        }
    }

    /** Joins the parts with ",", e.g. ("a", "b", "c") -> "a,b,c"; null parts are written as "null". */
    public static String joinStr(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /** The map as a JSON object text. */
    public static String joinJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return json.toString();
    }
}
