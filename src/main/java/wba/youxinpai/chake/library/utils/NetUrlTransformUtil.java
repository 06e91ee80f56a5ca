package wba.youxinpai.chake.library.utils;

import java.util.Locale;

/**
 * Tells picture addresses apart: the app's image server (isXin), the WOS cloud storage (isWBWos) or,
 * when neither, a file on the phone; and makes a remote address loadable (convertImageUrl).
 */
public class NetUrlTransformUtil {

    private NetUrlTransformUtil() {
    }

    /** A network address that is not a WOS one. */
    public static boolean isXin(String url) {
        return isNetworkUrl(url) && !isWBWos(url);
    }

    /** A network address of the WOS storage (its host or first path part names "wos"). */
    public static boolean isWBWos(String url) {
        if (!isNetworkUrl(url)) {
            return false;
        }
        String rest = url.substring(url.indexOf("//") + 2).toLowerCase(Locale.ROOT);
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash);
        return host.contains("wos") || path.startsWith("/wos/");
    }

    /**
     * The address to load: a scheme-less "//host/x" gets "https:", spaces are encoded; anything else
     * (a full address, a local path) is returned as it is, null as "".
     */
    public static String convertImageUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "https:" + result;
        }
        if (isNetworkUrl(result)) {
            result = result.replace(" ", "%20");
        }
        return result;
    }

    private static boolean isNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
    }
}
